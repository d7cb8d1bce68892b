/*
 * Runs IpLocationListener's IP fallback: it fetches the IP service's JSON reply and saves its
 * location. A reply with an empty country saves nothing. A parse failure moves on to
 * lookupByIpAddress with no callback.
 */
package com.zennemex.quickcurrencyconverter.util;

import org.json.JSONException;

final class IpLocationTask implements Runnable {
    final IpLocationListener listener;

    IpLocationTask(IpLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            LocationLookup.saveIpApiLocation(CommonUtil.fetchUrlContent("http://ip-api.com/json", 10000));
        } catch (JSONException ex) {
            LocationLookup.lookupByIpAddress(null, 10000);
        }
    }
}
