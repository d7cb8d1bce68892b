/*
 * Runnable that shows query results in the owner's history list, reaching the owner through the
 * callback's owner field. The first run creates the HistoryAdapter and attaches it; later runs
 * swap its items. Each run then passes the extra items to showSummary.
 */
package com.zennemex.quickcurrencyconverter.history;

import java.util.ArrayList;

final class HistoryUpdateTask implements Runnable {

    final HistoryQueryCallback owner;

    final ArrayList items;

    final ArrayList extraItems;

    HistoryUpdateTask(final HistoryQueryCallback callback, final ArrayList historyArr, ArrayList extraArr) {
        owner = callback;
        items = historyArr;
        extraItems = extraArr;
    }

    @Override
    public final void run() {
        // The adapter is created lazily, so setAdapter runs only once and later runs just refresh
        // the data.
        if(owner.owner.historyAdapter == null) {
            owner.owner.historyAdapter = new HistoryAdapter(owner.owner.activity, items);
            owner.owner.historyList.setAdapter(owner.owner.historyAdapter);
            owner.owner.historyAdapter.notifyDataSetChanged();
        } else {
            owner.owner.historyAdapter.setItems(items);
            owner.owner.historyAdapter.notifyDataSetChanged();
        }
        owner.owner.showSummary(extraItems);
    }
}
