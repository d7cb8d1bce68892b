/*
 * Stand-in for the analytics exception hit builder (com.google.android.gms.analytics.l), which no
 * registry serves.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class l {
	private final Map<String, String> hit = new HashMap<String, String>();

	public l() {
		hit.put("&t", "exception");
	}

	public l a(String description) {
		hit.put("&exd", description);
		return this;
	}

	public l a(boolean fatal) {
		hit.put("&exf", fatal ? "1" : "0");
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
