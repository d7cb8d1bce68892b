/*
 * Cancel button handler: records state 3 before dismissing, so the dismiss listener reports a
 * cancel instead of the shown state.
 */
package com.zennemex.quickcurrencyconverter.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener
{
	final ShowDlgActivity activity;

	CancelClickListener(ShowDlgActivity activity)
	{
		this.activity = activity;
	}

	@Override final public void onClick(SweetAlertDialog dialog)
	{
		activity.dialog_state = 3;
		dialog.dismiss();
	}
}
