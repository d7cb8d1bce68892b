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
		RouterActivity.pendingRequest = null;
		activity.finish();
	}

	/**
	 * Cancelling leaves the window and the activity as they are.
	 */
	@Override final public void onCancelled()
	{
	}
}
