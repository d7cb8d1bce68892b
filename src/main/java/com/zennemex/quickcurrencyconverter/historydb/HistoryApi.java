/*
 * Contract for writing conversion results to history and reading one day's entries back through
 * callbacks.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import java.util.ArrayList;

public interface HistoryApi {
    void saveHistory(ArrayList conversionResults, SaveCallback callback);

    void loadHistory(LoadCallback callback, HistoryDate historyDate);
}
