package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class MinimalToggleListener implements View.OnClickListener {

    final AdController owner;

    public MinimalToggleListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Flips minimal mode and counts each press in usage statistics.
        SettingsState.setMinimal(!SettingsState.minimal);
        owner.timingState.customRateCheck++;
    }
}
