/*
 * Handles the provider result for refreshLocationIfStale, which has no caller to notify. A result
 * is saved directly. On failure or unavailability, it starts an IP lookup on a new named thread
 * when a network is available; otherwise nothing more happens.
 */
package com.zennemex.quickcurrencyconverter.util;

import com.zennemex.quickcurrencyconverter.util.location.LocationProviderListener;
import com.zennemex.quickcurrencyconverter.util.location.LocationResult;

final class IpLocationListener implements LocationProviderListener {
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // The city slot holds city and state joined by a comma and a space, for example "Lyon,
        // Rhône".
        AppPrefs.saveLocation(
                locationResult.country,
                locationResult.city + ", " + locationResult.state,
                System.currentTimeMillis());
    }

    @Override
    public final void onProviderFailed() {
        startParseThread();
    }

    @Override
    public final void onProviderUnavailable() {
        startParseThread();
    }

    private void startParseThread() {
        if (NetworkUtil.isNetworkAvailable()) {
            Thread thread = new Thread(new IpLocationTask(this), "t_parseLocInfo");
            thread.start();
        }
    }
}
