/*
 * Click handler bound to one map entry. A click passes the entry's value, not its key, to the
 * owner's chooseOperator.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import java.util.Map;

public final class HistoryEntryClickListener implements View.OnClickListener {

    final AdController owner;

    final Map.Entry<Integer, Integer> entry;

    public HistoryEntryClickListener(final AdController owner, final Map.Entry<Integer, Integer> entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void onClick(final View v) {
        AdController.chooseOperator(owner, entry.getValue());
    }
}
