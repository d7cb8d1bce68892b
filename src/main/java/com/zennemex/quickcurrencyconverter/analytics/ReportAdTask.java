/*
 * Runnable that passes an ad result (type, code, latency in ms, error message) to ParseReporter. A
 * failure goes to ReportUtil.reportException instead of being thrown.
 */
package com.zennemex.quickcurrencyconverter.analytics;

final class ReportAdTask implements Runnable {
	
	final String adType;
	final int code;
	final int latencyMs;
	final String errorMsg;
	
	ReportAdTask(String adType, int code, int latencyMs, String errorMsg) {
		this.adType = adType;
		this.code = code;
		this.latencyMs = latencyMs;
		this.errorMsg = errorMsg;
	}
	
	@Override
	public final void run() {
		try {
			ParseReporter.reportAdResult(adType, code, latencyMs, errorMsg);
		} catch (Exception ex) {
			ReportUtil.reportException(ex, "ReportUtil::reportAd");
		}
	}
}
