/*
 * Save callback created by ClearClickListener; once history is saved it calls
 * AdController.onHistorySaved with that listener's owner and true.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.historydb.SaveCallback;

final class RefreshCallback implements SaveCallback {

    final ClearClickListener parent;

    RefreshCallback(final ClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSaved() {
        AdController.onHistorySaved(parent.owner, true);
    }
}
