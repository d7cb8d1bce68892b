/*
 * Runnable that forwards a server request's variable name, duration and label to ParseReporter.
 * Any exception is reported under a fixed tag instead of escaping run().
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class NetworkErrorReport implements Runnable {
	
	final String varName;
	final long duration;
	final String label;
	
	public NetworkErrorReport(String varName, long duration, String label) {
		this.varName = varName;
		this.duration = duration;
		this.label = label;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportServerRequest(varName, duration, label);
		} catch (Exception ex) {
			ReportUtil.reportException(ex, "ReportUtil::reportServerQuery");
		}
	}
}
