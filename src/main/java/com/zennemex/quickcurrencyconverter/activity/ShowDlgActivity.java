/*
 * Hosts one SweetAlertDialog chosen by the byte intent extra: type 1 shows the update prompt, type
 * 2 the rate prompt, and any other type shows nothing. dialog_state tracks the outcome: 0 not yet
 * shown, 4 shown, 2 confirmed, 3 cancelled, 5 closed by a pause. That state reaches the type's
 * ShowDlgCallback when the dialog is dismissed, and the activity then finishes.
 */
package com.zennemex.quickcurrencyconverter.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.UpdateUtil;

public class ShowDlgActivity extends BaseActivity
{
	byte dialog_state = 0;
	SweetAlertDialog dialog;

	@Override
	public void onStart()
	{
		super.onStart();
		Intent i = getIntent();

		// Requiring state 0 keeps a restart from showing the dialog again once it has been shown.
		if(i != null && dialog_state == 0)
		{
			byte type = i.getByteExtra(INTENT_CMD_DLG_TYPE, DIALOG_TYPE_NONE);
			ShowDlgCallback listener;

			if(type == DIALOG_TYPE_UPDATE)
			{
				listener = new AnalyticsDialogListener(this);
				String msg = getString(R.string.update_new_version_content,
						"1.5.0", UpdateUtil.latestVersionName);
				showDialog(listener, R.string.update_new_version_title, msg,
						R.string.update_new_version_btn_positive,
						R.string.update_new_version_btn_cancel, -1);
			}
			else if(type == DIALOG_TYPE_RATE)
			{
				listener = new CounterDialogListener(this);
				// Saved when shown; this starts the 24-hour wait that MainActivity.finish checks.
				AppPrefs.saveRateDialogTime();
				showDialog(listener, R.string.rate_dlg_title,
						getString(R.string.rate_dlg_content), R.string.rate_dlg_ok,
						R.string.rate_dlg_cancel, R.string.rate_dlg_tip);
			}
		}
	}

	private void dismissDialog()
	{
		// Clearing the field after dismiss keeps a later call from dismissing the same dialog
		// twice.
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	private void showDialog(ShowDlgCallback callback, int titleRes, String content, int positiveBtnRes,
	                        int cancelBtnRes, int toastRes)
	{
		// State 4 marks a shown dialog; a button click turns it into 2 or 3 and a pause into 5,
		// and otherwise 4 is what the dismiss listener reports.
		dialog_state = 4;
		dismissDialog();
		dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
				.setTitleText(getString(titleRes))
				.setContentText(content)
				.setConfirmText(getString(positiveBtnRes));
		// -1 as toastRes means no toast.
		dialog.setConfirmClickListener(new RateClickListener(this, toastRes, callback));
		dialog = dialog.setCustomImage(getResources().getDrawable(R.drawable.ic_qcurrency))
				.showCancelButton(true)
				.setCancelText(getString(cancelBtnRes));
		dialog.setCancelClickListener(new CancelClickListener(this));
		dialog.setOnDismissListener(new DialogDismissListener(this, callback));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		ReportUtil.reportRateDialog((byte) 1);
		AppPrefs.saveUpdateDialogTime();
		AppPrefs.saveUpdateDialogCount(AppPrefs.getUpdateDialogCount() + 1);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// A confirm (2) or cancel (3) already recorded is kept; only a shown or unshown state
		// becomes 5 before the dismiss below reports it.
		if(dialog_state == 4 || dialog_state == 0)
		{
			dialog_state = 5;
		}

		dismissDialog();
	}

	/**
	 * Values of the intent extra, sent by MainActivity.launchDialog.
	 */
	public final static byte DIALOG_TYPE_NONE = 0;
	public final static byte DIALOG_TYPE_UPDATE = 1;
	public final static byte DIALOG_TYPE_RATE = 2;
	final static String INTENT_CMD_DLG_TYPE = "intent_cmd_dialog_type";
}
