/*
 * Names the single index that HistoryDbHelper creates on the history table.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public enum HistoryIndex {
    IDX_HISTORY_SRC(0);

    HistoryIndex(int value) {
    }
}
