package com.zennemex.quickcurrencyconverter.analytics;

/**
 * Reports a throwable together with its tag and class name.
 */
final class ReportThrowableTask implements Runnable {
	
	final Throwable throwable;
	final String className;
	final String tag;
	
	ReportThrowableTask(Throwable throwable, String className, String tag) {
		this.throwable = throwable;
		this.className = className;
		this.tag = tag;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportThrowable(throwable, tag, className);
		} catch (Exception ex) {
			// Falls back to GaExceptionReporter, and the tag carries the original throwable's
			// toString().
			GaExceptionReporter.reportException(ex, "ReportUtil::reportException:" + throwable);
		}
	}
}
