/*
 * Receives one day's entries and the per-target summaries built from them.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import java.util.ArrayList;

public interface LoadCallback {
    void onLoaded(ArrayList list, ArrayList summaries);
}
