/*
 * Click handler that inverts SettingsState.gstEnabled through its setter, passing true as the
 * second argument, and adds one to the owner's gstToggles usage counter.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class SettingToggleOneListener implements View.OnClickListener {

    final AdController owner;

    public SettingToggleOneListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Flips GST and counts each press in usage statistics.
        SettingsState.setGstEnabled(!SettingsState.gstEnabled, true);
        owner.timingState.gstToggles++;
    }
}
