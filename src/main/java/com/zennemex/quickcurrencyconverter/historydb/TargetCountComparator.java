package com.zennemex.quickcurrencyconverter.historydb;

import java.util.Comparator;

/**
 * Orders summaries by descending count. The subtraction cannot overflow because counts are
 * non-negative ints.
 */
final class TargetCountComparator implements Comparator {
    final LoadHistoryTask task;

    TargetCountComparator(LoadHistoryTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        TargetSummary t1 = (TargetSummary) o1;
        TargetSummary t2 = (TargetSummary) o2;
        return t2.count - t1.count;
    }
}
