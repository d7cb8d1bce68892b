/*
 * Front for analytics reporting: each method wraps its arguments in a task and posts it to
 * BackgroundThread, so the Parse work runs there instead of in the caller.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.util.BackgroundThread;

public final class ReportUtil {
	public static void reportUsingResult(TimingState timingState) {
		BackgroundThread.post(new ReportUsingResultTask(timingState));
	}

	public static void reportThrowable(Throwable e, String key, String detail) {
		// The task takes the detail before the key, the reverse of this method's parameter order.
		BackgroundThread.post(new ReportThrowableTask(e, detail, key));
	}

	public static void reportAdResult(String adType, int result, int code, String message) {
		BackgroundThread.post(new ReportAdTask(adType, result, code, message));
	}

	public static void reportException(Exception e, String description) {
		BackgroundThread.post(new ReportExceptionTask(e, description));
	}

	public static void reportRateDialog(byte buttonCode) {
		BackgroundThread.post(new RateDialogClickTask(buttonCode));
	}
}
