/*
 * Decides when the saved location is stale and how to refresh it. Both public entry points treat
 * it as stale when no time is saved or the saved time is at least an hour old. getLocation also
 * refreshes while the country or city still holds "na", and otherwise answers at once from
 * preferences. The provider is asked first; its listeners fall back to the two IP paths here,
 * which write through AppPrefs.saveLocation. Every callback receives values read back from
 * preferences, so a failure still carries the last saved location.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.util.location.LocationProvider;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationLookup {

    // Resolves the public IP via ipinfo.io, then its country and region via db-ip.
    static void lookupByIpAddress(LocationResultListener callback, int timeout) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (null != callback) {
                callback.onFailure(new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity()));
            }
        } else {
            long timeNow = System.currentTimeMillis();
            long savedTime = AppPrefs.getLocationTime();

            String content = CommonUtil.fetchUrlContent("http://ipinfo.io/json", timeout);
            // A parse failure in either reply, including a missing field, lands in the catch and
            // reports the saved location as a failure.
            try {
                String ip = new JSONObject(content).getString("ip");
                // When the reply has an empty ip, nothing is saved and the callback is never
                // called.
                if (!TextUtils.isEmpty(ip)) {
                    String url = String.format("http://api.db-ip.com/addrinfo?addr=%s&api_key=YOUR_DB_IP_API_KEY", ip);
                    String response = CommonUtil.fetchUrlContent(url, timeout);
                    JSONObject jsonObject = new JSONObject(response);
                    // Turns the reply's country code into a display name in the device's default
                    // locale; for example, "DE" becomes "Germany" under an English locale.
                    String country = new Locale("", jsonObject.getString("country")).getDisplayCountry();
                    String state = jsonObject.getString("stateprov");
                    if (!TextUtils.isEmpty(country)) {
                        // The region, not a city, is stored in the city slot here.
                        AppPrefs.saveLocation(country, state, System.currentTimeMillis());
                        if (null != callback) {
                            callback.onSuccess(new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity()));
                        }
                    } else if (null != callback) {
                        callback.onFailure(new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity()));
                    }
                }
            } catch (JSONException ex) {
                if (null != callback) {
                    callback.onFailure(new LocationInfo(AppPrefs.getLocationCountry(), AppPrefs.getLocationCity()));
                }
            }
        }
    }

    // Saves country and city from an ip-api.com reply; false when it has no country.
    static boolean saveIpApiLocation(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // getString throws JSONException when a key is missing, so a reply without country or city
        // propagates to the caller instead of returning false.
        String country = json.getString("country");
        String city = json.getString("city");
        boolean saved;
        if (!TextUtils.isEmpty(country)) {
            AppPrefs.saveLocation(country, city, System.currentTimeMillis());
            saved = true;
        } else {
            saved = false;
        }
        return saved;
    }

    public static synchronized void refreshLocationIfStale() {
        long thisTime = System.currentTimeMillis();
        long savedLocTime = AppPrefs.getLocationTime();
        // 3600000 ms is one hour: a location saved 3,599,999 ms ago is kept, and one saved
        // 3,600,000 ms ago is refreshed.
        if (0 == savedLocTime
                ||
                thisTime - savedLocTime >= 3600000) {
            LocationProvider.requestLocation(new IpLocationListener());
        }
    }

    /**
     * The callback must be non-null, because the fresh-location branch calls it directly.
     */
    public static synchronized void getLocation(final LocationResultListener callback) {
        long thisTime = System.currentTimeMillis();
        long savedLocTime = AppPrefs.getLocationTime();
        if (0 == savedLocTime
                ||
                thisTime - savedLocTime >= 3600000
                ||
                AppPrefs.getLocationCountry().equals("na")
                ||
                AppPrefs.getLocationCity().equals("na")
                ) {
            // The answer arrives later through ProviderLocationListener, possibly from the
            // background thread.
            LocationProvider.requestLocation(new ProviderLocationListener(callback));
        } else {
            LocationInfo gpsLocInfo = new LocationInfo(
                    AppPrefs.getLocationCountry(),
                    AppPrefs.getLocationCity());
            callback.onSuccess(gpsLocInfo);
        }
    }

}
