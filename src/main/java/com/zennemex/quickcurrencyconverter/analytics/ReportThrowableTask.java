/*
 * Runs on a Runnable and falls back to another reporter on failure.
 */
package com.zennemex.quickcurrencyconverter.analytics;

/**
 * Reports a throwable together with its key and class name.
 */
final class ReportThrowableTask implements Runnable {
	
	final Throwable throwable;
	final String detail;
	final String key;
	
	ReportThrowableTask(Throwable throwable, String detail, String key) {
		this.throwable = throwable;
		this.detail = detail;
		this.key = key;
	}
	
	@Override
	public final void run() {
		try {
			// ParseReporter takes the arguments as throwable, key, detail, which differs from the
			// constructor's order of throwable, detail, key.
			ParseReporter.reportThrowable(throwable, key, detail);
		} catch (Exception ex) {
			// On failure it falls back to GaExceptionReporter and names the throwable in the tag.
			GaExceptionReporter.reportException(ex, "ReportUtil::reportException:" + throwable);
		}
	}
}
