package com.zennemex.quickcurrencyconverter.currency;

/**
 * getCurrencyPair must return at least two codes, because SettingsState reads indices 0 and 1.
 */
public interface SettingsListener {
    void onRefreshStarted();

    void onRefreshFinished(boolean success);

    void onRatesChanged();

    void onAutoRefreshChanged();

    void onShareChanged();

    void onRoundingChanged();

    void onRefreshModeChanged();

    String[] getCurrencyPair();
}
