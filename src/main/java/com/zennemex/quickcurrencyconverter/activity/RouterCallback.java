package com.zennemex.quickcurrencyconverter.activity;

import com.zennemex.quickcurrencyconverter.history.UpdateCallback;

final class RouterCallback implements UpdateCallback
{
	final RouterActivity activity;

	RouterCallback(RouterActivity activity)
	{
		this.activity = activity;
	}

	@Override final public void onFinished()
	{
		// Clearing the pending window means cancelPending will not hide a window that already
		// finished.
		RouterActivity.historyWindow = null;
		activity.finish();
	}

	/**
	 * Nothing is done when the caller is ready; the window and the activity stay as they are.
	 */
	@Override final public void onReady()
	{
	}
}
