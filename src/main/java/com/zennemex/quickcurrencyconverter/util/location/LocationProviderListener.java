package com.zennemex.quickcurrencyconverter.util.location;

/**
 * Answer of LocationProvider.requestLocation; called on the background thread.
 */
public interface LocationProviderListener {
    void onLocationResult(LocationResult locationResult);

    /** A location was found but could not be turned into a country. */
    void onProviderFailed();

    /** No permission or no last known location. */
    void onProviderUnavailable();
}
