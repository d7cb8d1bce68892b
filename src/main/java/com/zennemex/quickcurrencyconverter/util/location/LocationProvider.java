/*
 * Finds the device's most recent cached location and geocodes it into a place for a
 * LocationProviderListener. requestLocation only posts lookUp to BackgroundThread, so the
 * permission checks, the provider scan and the blocking geocoder call all run there, and so does
 * the callback. Every path in lookUp calls one of three methods and stops: onProviderUnavailable
 * when no location permission is granted or no enabled provider has a cached fix, onProviderFailed
 * when geocoding throws or finds no country, and otherwise onLocationResult.
 */
package com.zennemex.quickcurrencyconverter.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's newest last known location and geocodes it into country, city and state.
 */
public final class LocationProvider {

    /**
     * The lookup runs on BackgroundThread, and the listener is called there.
     */
    public static void requestLocation(final LocationProviderListener listener) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                lookUp(listener);
            }
        });
    }

    private static void lookUp(LocationProviderListener listener) {
        Context context = Application.appContext;
        // Either fine or coarse permission is enough; the lookup stops only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onProviderUnavailable();
            return;
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // getProviders(true) lists only enabled providers. Providers with no cached fix return
            // null and are skipped. The loop keeps the fix with the largest getTime: a fix at time
            // 1000 from one provider and one at 2000 from another gives the second.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Permission can still be refused at this call, so the exception is reported the same
            // way as a missing permission.
            listener.onProviderUnavailable();
            return;
        }
        if (newest == null) {
            listener.onProviderUnavailable();
            return;
        }

        List<Address> addresses;
        try {
            // Asks for at most one address, in the device's default locale.
            addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
        } catch (IOException e) {
            listener.onProviderFailed();
            return;
        }
        // Country is the only field checked, so a successful result may still carry a null city or
        // state.
        if (addresses == null || addresses.isEmpty() || TextUtils.isEmpty(addresses.get(0).getCountryName())) {
            listener.onProviderFailed();
            return;
        }
        Address address = addresses.get(0);
        listener.onLocationResult(new LocationResult(address.getCountryName(), address.getLocality(), address.getAdminArea()));
    }
}
