/*
 * Confirm-button handler shared by the update and rate dialogs. It marks state 2, opens the store
 * page, dismisses the dialog, shows the optional toast, then calls onConfirm. State 2 is set
 * before dismiss so the dismiss listener reports a confirm rather than the shown state.
 */
package com.zennemex.quickcurrencyconverter.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zennemex.quickcurrencyconverter.util.ToastUtil;
import com.zennemex.quickcurrencyconverter.util.UpdateUtil;

final class RateClickListener implements SweetAlertDialog.OnSweetClickListener
{
	final ShowDlgActivity activity;
	/**
	 * A string resource for the toast; -1 means no toast.
	 */
	final int toastRes;
	final ShowDlgCallback callback;

	RateClickListener(ShowDlgActivity activity, int toastRes, ShowDlgCallback callback)
	{
		this.activity = activity;
		this.toastRes = toastRes;
		this.callback = callback;
	}

	@Override final public void onClick(SweetAlertDialog dialog)
	{
		activity.dialog_state = 2;
		UpdateUtil.openStorePage("https://play.google.com/store/apps/details?id=com.example.quickcurrencyconverter", activity);
		dialog.dismiss();

		if(toastRes != -1)
		{
			ToastUtil.showToast(activity, activity.getString(toastRes), true, 0);
		}

		// Runs after dismiss; for the rate dialog this raises the stored click count.
		callback.onConfirm();
	}
}
