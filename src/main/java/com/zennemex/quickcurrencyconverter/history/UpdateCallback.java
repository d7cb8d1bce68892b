package com.zennemex.quickcurrencyconverter.history;

/**
 * Completion callbacks for an update. ResetCallback reacts only to onFinished.
 */
public interface UpdateCallback {

    void onFinished();

    void onCancelled();
}
