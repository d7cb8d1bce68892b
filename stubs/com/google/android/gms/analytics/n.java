/*
 * Stand-in for the analytics screen view hit builder (com.google.android.gms.analytics.n), which no
 * registry serves.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class n {
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
