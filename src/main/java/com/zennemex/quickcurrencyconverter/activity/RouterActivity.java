/*
 * Entry activity steered by the byte extra key_target: 4 opens a HistoryWindow, 1 and 3 close at
 * once, and any other value or a missing intent is reported and closes. RouterCallback finishes
 * the activity once the window is done.
 */
package com.zennemex.quickcurrencyconverter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.history.HistoryWindow;

public class RouterActivity extends Activity
{
	private static final String TAG = RouterActivity.class.getSimpleName();
	/**
	 * Static so cancelPending can hide the window without the activity instance; RouterCallback
	 * sets it back to null when the window finishes.
	 */
	static HistoryWindow historyWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		b.a.a.a.f.a(this, new com.a.a.a_2());
		Intent intent = getIntent();

		if(intent != null)
		{
			// Without the extra, the default 0 falls into the invalid-target branch.
			byte target = intent.getByteExtra("key_target", (byte) 0);

			// Targets 1 and 3 are accepted but trigger nothing here, so the activity just closes.
			if(target == 1 || target == 3)
			{
				finish();
			}
			else if(target == 4)
			{
				historyWindow = new HistoryWindow();
				RouterCallback callback = new RouterCallback(this);
				historyWindow.show(this, callback);
			}
			else
			{
				final Exception e = new Exception("RouterActivity fail, invalid KEY_TARGET");
				ReportUtil.reportException(e, "RouterActivity::onCreate");
				finish();
			}
		}
		else
		{
			final Exception e = new Exception("RouterActivity fail, intent is null");
			ReportUtil.reportException(e, "RouterActivity::onCreate");
			finish();
		}
	}

	/**
	 * Does nothing once RouterCallback has cleared the field or before any window was opened.
	 */
	public static void cancelPending()
	{
		if(historyWindow != null)
		{
			historyWindow.hide();
		}
	}
}
