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
        // Starts or ends typing a custom rate and counts each press in usage statistics.
        SettingsState.setEditingRate(!SettingsState.editingRate);
        owner.timingState.customRateCheck++;
    }
}
