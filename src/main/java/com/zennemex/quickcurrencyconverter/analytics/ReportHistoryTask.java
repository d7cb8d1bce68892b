/*
 * Runnable that sends a HistoryStats snapshot to ParseReporter. HistoryWindow.hide posts it with
 * the detached stats, and failures are reported, not thrown.
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class ReportHistoryTask implements Runnable {
	
	final HistoryStats stats;
	
	public ReportHistoryTask(HistoryStats stats) {
		this.stats = stats;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportHistory(stats);
		} catch (Exception ex) {
			ReportUtil.reportException(ex, "ReportUtil::reportHistoryPage");
		}
	}
}
