/*
 * Runnable that reports an exception, with its tag, to ParseReporter.
 */
package com.zennemex.quickcurrencyconverter.analytics;

final class ReportExceptionTask implements Runnable {
	
	final Exception exception;
	final String tag;
	
	ReportExceptionTask(Exception exception, String tag) {
		this.exception = exception;
		this.tag = tag;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportException(exception, tag);
		} catch (Exception ex) {
			// On failure it falls back to GaExceptionReporter and names the original exception in
			// the tag.
			GaExceptionReporter.reportException(ex, "ReportUtil::reportException:" + exception);
		}
	}
}
