package com.zennemex.quickcurrencyconverter.currency;

/**
 * Callbacks around a rate load. success reports the outcome.
 */
public interface LoadListener {
    void onLoadStarted();

    void onLoadFinished(boolean success);
}
