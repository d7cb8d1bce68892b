/*
 * Stand-in for the ad listener (com.google.android.gms.ads.a_2), which no registry serves; every
 * callback does nothing unless a subclass overrides it.
 */
package com.google.android.gms.ads;

public class a_2 {
	/** Ad loaded. */
	public void a() {
	}

	/** Ad failed to load, with an error code. */
	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
