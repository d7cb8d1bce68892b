package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import java.util.Map;

public final class HistoryEntryClickListener implements View.OnClickListener {

    final AdController owner;

    final Map.Entry entry;

    public HistoryEntryClickListener(final AdController owner, final Map.Entry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onClick(final View v) {
        // The entry value must be an Integer, or the cast throws.
        AdController.chooseOperator(owner, (Integer) entry.getValue());
    }
}
