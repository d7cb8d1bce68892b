package com.zennemex.quickcurrencyconverter.ads;

import com.zennemex.quickcurrencyconverter.Application;

/**
 * Keeps one prepared fb ad view for HistoryWindow.loadAd, which takes it and calls load for the
 * next one.
 */
public final class AdsInitializer {
	private static AdsInitializer instance;
	public com.facebook.a.e fbAdView;
	
	private AdsInitializer() {
	}
	
	/**
	 * Gets or creates the singleton instance (lazy init).
	 */
	public static synchronized AdsInitializer getInstance() {
        if (instance == null) {
            instance = new AdsInitializer();
        }
        
        return instance;
    }
	
	/**
	 * Prepares a view unless one is already waiting.
	 */
	public void start() {
		if (fbAdView == null) {
			load();
		}
	}
	
	/**
	 * Replaces fbAdView with a new view that has its own loader.
	 */
	public void load() {
		com.facebook.a.e view = new com.facebook.a.e(Application.appContext);
		view.a = new com.facebook.a.a.l(view);
		fbAdView = view;
	}
}
