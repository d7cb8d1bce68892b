/*
 * Bridges the location lookup to the database write. Both outcomes post the same SaveHistoryTask
 * with the LocationInfo received, so history is saved whether or not the lookup succeeds. It
 * carries the list and callback passed to HistoryManager.saveHistory.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.LocationInfo;
import com.zennemex.quickcurrencyconverter.util.LocationResultListener;

import java.util.ArrayList;

final class ReloadListener implements LocationResultListener {
    final HistoryManager repository;
    final ArrayList list;
    final SaveCallback callback;

    ReloadListener(HistoryManager repository, ArrayList list, SaveCallback callback) {
        this.repository = repository;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(LocationInfo info) {
        BackgroundThread.post(new SaveHistoryTask(repository, list, info, callback));
    }

    @Override
    public final void onFailure(LocationInfo info) {
        BackgroundThread.post(new SaveHistoryTask(repository, list, info, callback));
    }
}
