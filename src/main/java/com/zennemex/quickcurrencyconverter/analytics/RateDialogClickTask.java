/*
 * Background task that records a rate-dialog button press and reports any exception raised while
 * saving it.
 */
package com.zennemex.quickcurrencyconverter.analytics;

final class RateDialogClickTask implements Runnable {
	final byte buttonCode;

	RateDialogClickTask(byte buttonCode) {
		this.buttonCode = buttonCode;
	}

	@Override
	public final void run() {
		try {
			ParseReporter.reportRateDialog(buttonCode);
		} catch (Exception e) {
			ReportUtil.reportException(e, "ReportUtil::reportUpdateDialog");
		}
	}
}
