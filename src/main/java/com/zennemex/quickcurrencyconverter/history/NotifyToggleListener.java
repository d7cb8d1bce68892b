/*
 * Click handler that inverts SettingsState.pinEnabled through its setter, passing true as the
 * second argument, as the other setting toggles do.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class NotifyToggleListener implements View.OnClickListener {

    final AdController owner;

    public NotifyToggleListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Flips the pin without touching any usage counter.
        SettingsState.setPinEnabled(!SettingsState.pinEnabled, true);
    }
}
