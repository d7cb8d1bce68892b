/*
 * Stand-in for the usage analytics SDK (com.b.a.a_2), which no registry serves; it keeps its
 * settings and logs the sessions it is told about.
 */
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class a_2 {
	private static final String TAG = "UsageAnalytics";
	public static boolean flag;
	public static Context context;
	public static String apiKey;

	public static void a(boolean value) {
		flag = value;
	}

	/** Starts the SDK with the app's key. */
	public static void a(Context context, String apiKey) {
		a_2.context = context;
		a_2.apiKey = apiKey;
		Log.i(TAG, "init");
	}

	/** Session start (Activity.onStart). */
	public static void a(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	/** Session end (Activity.onStop). */
	public static void b(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}
}
