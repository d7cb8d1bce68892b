/*
 * Builds a crash report for an uncaught exception, queues it for saving, then passes the exception
 * on to the handler that was the default when this one was constructed. The report opens with a
 * key taken from an MD5 of the stack trace text. It then adds the top activity of the running task
 * when that can be read, the cause, and the full trace.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import android.app.ActivityManager;
import android.content.Context;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler() {
		// Captured once, at construction; the exception is forwarded to it after reporting, so the
		// platform's usual crash handling still runs.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Handle with uncaught exception.
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		e.printStackTrace(printWriter);
		String errorDetail = stringWriter.toString();
		printWriter.close();
		// Identical stack trace text always yields the same key, so repeats of one crash share a
		// key.
		String key = "" + CommonUtil.md5ToLong(errorDetail);
		String report = "key:" + key + "\n\n";
		try {
			Context appContext = Application.appContext;
			ActivityManager        am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
			if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
				String          currentPage = "\nCurrentPage: " + runningTaskInfo.get(0).topActivity;
				report += currentPage + "\n\n";
			}
		} catch (Throwable e1) {
			// A failure while reading the running task goes into the report in place of the page
			// name, so building the report goes on.
			report += "\nCurrentPage: " + e1.toString() + "\n\n";
		}
		report += "Cause : " + String.valueOf(e.getCause()) + "\n\n";
		report += errorDetail;

		// Only queues the report on the background thread; forwarding below does not wait for it
		// to be saved.
		ReportUtil.reportThrowable(e, key, report);

		defaultHandler.uncaughtException(thread, e);
	}
}
