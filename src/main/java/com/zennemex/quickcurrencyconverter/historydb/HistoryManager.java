/*
 * Single entry point for history: a save goes through a location lookup and then a background
 * write, and a load goes straight to a background read. The instance also holds the cursor column
 * positions, which LoadHistoryTask fills on the first load and reuses afterwards. The synchronized
 * methods guard only the hand-off; the work itself runs later on other threads.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.LocationLookup;

import java.util.ArrayList;

public class HistoryManager implements HistoryApi {
    private static final String TAG = HistoryManager.class.getSimpleName();
    /**
     * A value of -1 means not yet looked up, and LoadHistoryTask detects that by srcIndex being
     * equal to tar1Index.
     */
    int srcIndex = -1, tar1Index = -1, tar2Index = -1, inputIndex = -1,
            rateIndex = -1, customRateIndex = -1, gstIndex = -1, addPercentIndex = -1,
            countryIndex = -1, cityIndex = -1, timestampIndex = -1;
    private static HistoryManager instance = null;

    private HistoryManager() {
    }

    public synchronized static HistoryApi getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    @Override
    public final synchronized void saveHistory(ArrayList list, SaveCallback callback) {
        LocationLookup.getLocation(new ReloadListener(this, list, callback));
    }

    @Override
    public final synchronized void loadHistory(LoadCallback callback, HistoryDate date) {
        BackgroundThread.post(new LoadHistoryTask(this, date, callback));
    }
}
