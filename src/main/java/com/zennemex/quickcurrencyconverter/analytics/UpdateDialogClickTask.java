/*
 * Background task that records an update-dialog button press and reports any exception raised
 * while saving it.
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class UpdateDialogClickTask implements Runnable {
	final byte buttonCode;

	public UpdateDialogClickTask(byte buttonCode) {
		this.buttonCode = buttonCode;
	}

	@Override
	public final void run() {
		try {
			ParseReporter.reportUpdateDialog(buttonCode);
		} catch (Exception e) {
			ReportUtil.reportException(e, "ReportUtil::reportUpdateDialog");
		}
	}
}
