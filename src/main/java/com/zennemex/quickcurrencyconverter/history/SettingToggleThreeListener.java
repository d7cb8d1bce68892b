package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class SettingToggleThreeListener implements View.OnClickListener {

    final AdController owner;

    public SettingToggleThreeListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Flips the ten percent surcharge and counts each press in usage statistics.
        SettingsState.setTenPercentEnabled(!SettingsState.tenPercentEnabled, true);
        owner.timingState.tenPercentToggles++;
    }
}
