/*
 * Stand-in for the interstitial ad (com.google.android.gms.ads.i), which no registry serves; it
 * keeps what it is given and tells its listener that the ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class i {
	public final Context context;
	public String adUnitId;
	public a_2 listener;
	public d_2 request;

	public i(Context context) {
		this.context = context;
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad: the listener, if set, hears a() (loaded). */
	public void a(d_2 request) {
		this.request = request;
		if (listener != null) {
			listener.a();
		}
	}
}
