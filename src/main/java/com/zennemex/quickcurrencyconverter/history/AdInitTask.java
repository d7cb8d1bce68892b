/*
 * Runnable that sets up the ad singletons and then refreshes the history window. It obtains the
 * error logger, starts the ads initializer, builds an object of type i on the application context,
 * and stores a new object from e_2 in the interstitial holder. It then passes the unit id string,
 * a listener adapter over the holder and that stored object to it, and finally calls
 * HistoryWindow.refreshWindow.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.ads.AdListenerAdapter;
import com.zennemex.quickcurrencyconverter.ads.AdsInitializer;
import com.zennemex.quickcurrencyconverter.ads.ErrorLogger;
import com.zennemex.quickcurrencyconverter.ads.InterstitialAdHolder;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.i;

public final class AdInitTask implements Runnable {
    final AdController controller;

    public AdInitTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The returned instance is not kept; the logger singleton is obtained before the ads
        // initializer starts.
        ErrorLogger.getInstance();
        AdsInitializer.getInstance().start();

        InterstitialAdHolder holder = InterstitialAdHolder.getInstance();
        i interstitial = new i(Application.appContext);
        interstitial.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        holder.interstitialAd = new e_2().a();

        interstitial.a(new AdListenerAdapter(holder));
        // Any exception from this call is swallowed, so the history window refresh below still
        // runs.
        try {
            interstitial.a(holder.interstitialAd);
        } catch (Exception e) {
        }
        HistoryWindow.refreshWindow();
    }
}
