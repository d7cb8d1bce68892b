package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class SettingToggleTwoListener implements View.OnClickListener {

    final AdController owner;

    public SettingToggleTwoListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Flips the credit-card fee. Unlike the other setting toggles, no usage counter changes.
        SettingsState.setCreditCardEnabled(!SettingsState.creditCardEnabled, true);
    }
}
