/*
 * Sends an exception and its description to the app's analytics tracker as a non-fatal hit; a
 * failure while sending is only logged.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import android.util.Log;

import com.zennemex.quickcurrencyconverter.Application;

public final class GaExceptionReporter {
	public static void reportException(Exception e, String description) {
		try {
			Application.getTracker().a(new com.google.android.gms.analytics.l().a(e + ":" + description).a(/*isFatal*/false).a());
		} catch (Exception e1) {
			Log.i("GoogleAnalyticsUtil", "[qcp]reportException : " + e1 + ", ori:" + e);
		}
	}
}
