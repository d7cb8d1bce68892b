/*
 * Runs as ProviderLocationListener's IP fallback on the background thread. When the IP service's
 * reply yields a country, it reports success with the stored location. Otherwise it hands the same
 * callback to lookupByIpAddress, which reports success or failure itself.
 */
package com.zennemex.quickcurrencyconverter.util;

import org.json.JSONException;

final class ProviderLocationTask implements Runnable {
    final ProviderLocationListener parent;

    ProviderLocationTask(ProviderLocationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Parse Location Info from IP
        String content = CommonUtil.fetchUrlContent("http://ip-api.com/json", 1000);
        try {
            if (LocationLookup.saveIpApiLocation(content)) {
                LocationInfo gpsLocInfo = new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity());
                parent.callback.onSuccess(gpsLocInfo);
            } else {
                LocationLookup.lookupByIpAddress(parent.callback, 1000);
            }
        } catch (JSONException ex) {
            LocationLookup.lookupByIpAddress(parent.callback, 1000);
            // refresh location for the next time.
            LocationLookup.refreshLocationIfStale();
        }
    }
}
