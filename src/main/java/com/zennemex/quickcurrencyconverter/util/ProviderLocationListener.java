/*
 * Bridges a provider request made by getLocation back to the caller's LocationResultListener. A
 * result is saved as the country plus "city, state", and the caller gets the values read back from
 * preferences. On failure or unavailability, it reports the saved location as a failure when
 * offline; otherwise it posts the IP fallback to the shared background thread.
 */
package com.zennemex.quickcurrencyconverter.util;

import com.zennemex.quickcurrencyconverter.util.location.LocationProviderListener;
import com.zennemex.quickcurrencyconverter.util.location.LocationResult;

final class ProviderLocationListener implements LocationProviderListener {
    final LocationResultListener callback;

    ProviderLocationListener(LocationResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        AppPrefs.saveLocation(
                locationResult.country,
                locationResult.city + ", " + locationResult.state,
                System.currentTimeMillis());
        LocationInfo gpsLocInfo = new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity());
        callback.onSuccess(gpsLocInfo);
    }

    @Override
    public final void onProviderFailed() {
        startLookup();
    }

    @Override
    public final void onProviderUnavailable() {
        startLookup();
    }

    private void startLookup() {
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onFailure(new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity()));
        } else {
            // On BackgroundThread this lookup waits behind any earlier posted tasks, unlike
            // IpLocationListener, which starts a thread of its own.
            BackgroundThread.post(new ProviderLocationTask(this));
        }
    }
}
