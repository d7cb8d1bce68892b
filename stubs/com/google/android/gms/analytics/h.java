/*
 * Stand-in for the analytics SDK's entry point (com.google.android.gms.analytics.h), which no
 * registry serves; it hands out trackers that keep their hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class h {
	private static h instance;
	private static final Logger logger = new Logger();
	public final Context context;

	private h(Context context) {
		this.context = context;
	}

	public static synchronized h a(Context context) {
		if (instance == null) {
			instance = new h(context);
		}
		return instance;
	}

	/** The SDK's logger, whose a(int) sets the log level. */
	public static Logger b() {
		return logger;
	}

	/** Returns a new tracker configured by the given xml resource. */
	public r a(int xmlResId) {
		return new r(xmlResId);
	}

	public static final class Logger {
		public int level;

		public void a(int level) {
			this.level = level;
		}
	}
}
