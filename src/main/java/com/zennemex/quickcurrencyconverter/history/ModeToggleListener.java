/*
 * Click handler that switches SettingsState.refreshMode between AUTO and MANUAL and counts each
 * press in the owner's customRateLock usage counter.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.currency.RefreshMode;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class ModeToggleListener implements View.OnClickListener {

    final AdController owner;

    public ModeToggleListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Any mode other than AUTO becomes AUTO, and AUTO becomes MANUAL.
        int nextMode = (SettingsState.refreshMode == RefreshMode.AUTO) ? RefreshMode.MANUAL : RefreshMode.AUTO;
        SettingsState.setRefreshMode(nextMode, true);
        owner.timingState.customRateLock++;
    }
}
