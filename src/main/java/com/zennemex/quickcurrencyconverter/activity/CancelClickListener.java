package com.zennemex.quickcurrencyconverter.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

/**
 * Handles the dialog's cancel button.
 */
final class CancelClickListener implements r
{
	final ShowDlgActivity activity;

	CancelClickListener(ShowDlgActivity activity)
	{
		this.activity = activity;
	}

	@Override final public void a(n dialog)
	{
		// State is set before dismiss so the dismiss listener reports 3.
		activity.dialog_state = 3;
		dialog.dismiss();
	}
}
