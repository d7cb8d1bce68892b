/*
 * Sorts summaries by descending count. Counts are never negative, so the subtraction cannot
 * overflow; for example, counts 3 and 5 give 2, which places 5 first.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import java.util.Comparator;

final class TargetCountComparator implements Comparator<TargetSummary> {
    final LoadHistoryTask task;

    TargetCountComparator(LoadHistoryTask task) {
        this.task = task;
    }

    @Override
    public final int compare(TargetSummary t1, TargetSummary t2) {
        return t2.count - t1.count;
    }
}
