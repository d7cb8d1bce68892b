/*
 * Runnable that sends an IconUsage record to ParseReporter and reports any failure instead of
 * throwing it.
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class ReportIconUsageTask implements Runnable {
	
	final IconUsage usage;
	
	public ReportIconUsageTask(IconUsage usage) {
		this.usage = usage;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportIconUsage(usage);
		} catch (Exception ex) {
			ReportUtil.reportException(ex, "ReportUtil::reportIconMode");
		}
	}
}
