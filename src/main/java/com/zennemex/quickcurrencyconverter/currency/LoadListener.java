package com.zennemex.quickcurrencyconverter.currency;

/**
 * Callbacks of a rate load: onLoadFinished with rates (fetched when they came from the server),
 * onLoadFailed when rates could not be fetched or read.
 */
public interface LoadListener {
    void onLoadFailed();

    void onLoadFinished(boolean fetched);
}
