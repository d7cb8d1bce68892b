/*
 * Runnable that sends a TimingState to ParseReporter and reports any failure instead of throwing
 * it.
 */
package com.zennemex.quickcurrencyconverter.analytics;

final class ReportUsingResultTask implements Runnable {
	
	final TimingState state;
	
	ReportUsingResultTask(TimingState state) {
		this.state = state;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportUsingResult(state);
		} catch (Exception ex) {
			ReportUtil.reportException(ex, "ReportUtil::reportUsingResult");
		}
	}
}
