package com.zennemex.quickcurrencyconverter.activity;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

final class ExitRunnable implements Runnable
{
	final MainActivityCallback callback;

	ExitRunnable(MainActivityCallback callback)
	{
		this.callback = callback;
	}

	@Override final public void run()
	{
		com.facebook.b.a_2.b(callback.activity);
		// usage must be set before finish(), because finish() reads it to decide on the rate
		// dialog.
		callback.activity.usage = callback.popup.timingState;
		// Clearing the session lets finish() offer the update prompt and lets the next launch
		// build a fresh overlay.
		Application.setSession(null);
		NumberFormatter.resetInstance();
		callback.activity.finish();
	}
}
