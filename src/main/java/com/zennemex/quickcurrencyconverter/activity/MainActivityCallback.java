/*
 * Bridges the controller back to MainActivity. onFinished posts ExitRunnable through
 * runOnUiThread, so the session teardown and finish() run on the UI thread whatever thread calls
 * it.
 */
package com.zennemex.quickcurrencyconverter.activity;

import com.zennemex.quickcurrencyconverter.history.AdController;
import com.zennemex.quickcurrencyconverter.history.UpdateCallback;
import com.zennemex.quickcurrencyconverter.util.Analytics;

final class MainActivityCallback implements UpdateCallback
{
	final MainActivity activity;
	final AdController popup;

	MainActivityCallback(MainActivity activity, AdController popup)
	{
		this.activity = activity;
		this.popup = popup;
	}

	@Override final public void onFinished()
	{
		activity.runOnUiThread(new ExitRunnable(this));
	}

	@Override final public void onReady()
	{
		// The window is ready; this is only counted. The activity is not closed.
		Analytics.onLaunchReady();
	}
}
