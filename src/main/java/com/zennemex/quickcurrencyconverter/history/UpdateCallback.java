package com.zennemex.quickcurrencyconverter.history;

/**
 * Told when a window is ready (onReady) and when it closes (onFinished). ResetCallback reacts only
 * to onFinished.
 */
public interface UpdateCallback {

    void onFinished();

    void onReady();
}
