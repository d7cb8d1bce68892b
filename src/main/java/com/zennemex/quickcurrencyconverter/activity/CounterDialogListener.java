/*
 * Callback for the rate dialog: the final state goes to ReportUtil.reportRateDialog, and each
 * confirm adds one to the stored rate-dialog click count, which MainActivity.finish caps at three.
 */
package com.zennemex.quickcurrencyconverter.activity;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;

final class CounterDialogListener implements ShowDlgCallback
{
	final ShowDlgActivity activity;

	CounterDialogListener(ShowDlgActivity activity)
	{
		this.activity = activity;
	}

	@Override final public void onEvent(byte status)
	{
		ReportUtil.reportRateDialog(status);
	}

	@Override final public void onConfirm()
	{
		AppPrefs.saveRateDialogClicks(AppPrefs.getRateDialogClicks() + 1);
	}
}
