/*
 * Stand-in for the ad request builder (com.google.android.gms.ads.e_2), which no registry serves.
 */
package com.google.android.gms.ads;

public class e_2 {
	/** Builds the request. */
	public d_2 a() {
		return new d_2();
	}
}
