/*
 * Stand-in for the app events SDK (com.facebook.b.a_2), which no registry serves; it only logs
 * the events it is told about.
 */
package com.facebook.b;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class a_2 {
	private static final String TAG = "AppEvents";

	/** App activated. */
	public static void a(Context context) {
		Log.i(TAG, "activate");
	}

	/** App deactivated. */
	public static void b(Activity activity) {
		Log.i(TAG, "deactivate " + activity.getClass().getSimpleName());
	}
}
