/*
 * Callbacks SettingsState fires after each setting change; getCurrencyPair supplies the pair that
 * keys stored rates.
 */
package com.zennemex.quickcurrencyconverter.currency;

public interface SettingsListener {
    void onSettingsLoaded();

    void onPinChanged(boolean counted);

    void onGstChanged();

    void onCreditCardChanged();

    void onTenPercentChanged();

    void onRateEditingChanged();

    void onRefreshModeChanged();

    String[] getCurrencyPair();
}
