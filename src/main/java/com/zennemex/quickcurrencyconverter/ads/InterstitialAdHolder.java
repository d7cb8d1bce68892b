/*
 * Keeps one process-wide holder for an interstitial ad object, created lazily. Callers read and
 * write the public field directly.
 */
package com.zennemex.quickcurrencyconverter.ads;

import com.google.android.gms.ads.d_2;

public final class InterstitialAdHolder {
	private static InterstitialAdHolder instance;
	public d_2 interstitialAd;
	
	private InterstitialAdHolder() {
	}
	
	/**
	 * Gets or creates the singleton instance (lazy init).
	 */
	public static synchronized InterstitialAdHolder getInstance() {
        // The getter is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new InterstitialAdHolder();
        }
        
        return instance;
    }
}
