/*
 * Reports how the update dialog ended by posting an UpdateDialogClickTask with the final dialog
 * state to the background thread; confirming needs no extra action here.
 */
package com.zennemex.quickcurrencyconverter.activity;

import com.zennemex.quickcurrencyconverter.analytics.UpdateDialogClickTask;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;

final class AnalyticsDialogListener implements ShowDlgCallback
{
	final ShowDlgActivity activity;

	AnalyticsDialogListener(ShowDlgActivity activity)
	{
		this.activity = activity;
	}

	@Override final public void onEvent(byte status)
	{
		BackgroundThread.post(new UpdateDialogClickTask(status));
	}

	@Override final public void onConfirm()
	{
	}
}
