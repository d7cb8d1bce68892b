/*
 * Stand-in for the analytics tracker (com.google.android.gms.analytics.r), which no registry
 * serves; it keeps the hits it is sent.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class r {
	public boolean a;
	public final int configResId;
	/** The two switches the app turns on at start; kept only. */
	public boolean optionA;
	public boolean optionB;
	/** Fields set with a(String, String); each hit is sent with them. */
	private final Map<String, String> fields = new HashMap<String, String>();
	/** Every hit sent, with the tracker's fields. */
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	r(int configResId) {
		this.configResId = configResId;
	}

	public void a(boolean value) {
		optionA = value;
	}

	public void b(boolean value) {
		optionB = value;
	}

	public synchronized void a(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(fields);
		sent.putAll(hit);
		hits.add(sent);
	}
}
