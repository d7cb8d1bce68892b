package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.util.BackgroundThread;

public final class ReportUtil {
	public static void reportUsingResult(TimingState timingState) {
		BackgroundThread.post(new ReportUsingResultTask(timingState));
	}

	public static void reportThrowable(Throwable e, String key, String detail) {
		BackgroundThread.post(new ReportThrowableTask(e, detail, key));
	}

	public static void reportAdResult(String srcCode, int feSrcCode, int typeCode, String typeMsg) {
		BackgroundThread.post(new ReportAdTask(srcCode, feSrcCode, typeCode, typeMsg));
	}

	public static void reportException(Exception e, String description) {
		BackgroundThread.post(new ReportExceptionTask(e, description));
	}

	public static void reportRateDialog(byte buttonCode) {
		BackgroundThread.post(new RateDialogClickTask(buttonCode));
	}
}
