/*
 * Stand-in for the analytics timing hit builder (com.google.android.gms.analytics.o), which no
 * registry serves.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class o {
	private final Map<String, String> hit = new HashMap<String, String>();

	public o() {
		hit.put("&t", "timing");
	}

	public o a(String key, String value) {
		hit.put(key, value);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
