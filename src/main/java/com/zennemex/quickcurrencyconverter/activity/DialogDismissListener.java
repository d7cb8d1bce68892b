/*
 * Runs however the dialog closes: passes the last dialog_state to the callback, clears the
 * activity's dialog reference so dismissDialog skips it, then finishes the activity.
 */
package com.zennemex.quickcurrencyconverter.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	final ShowDlgActivity activity;
	final ShowDlgCallback callback;

	DialogDismissListener(ShowDlgActivity activity, ShowDlgCallback callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override final public void onDismiss(DialogInterface dialogInterface)
	{
		callback.onEvent(activity.dialog_state);
		activity.dialog = null;
		activity.finish();
	}
}
