package com.zennemex.quickcurrencyconverter.historydb;

import java.util.Comparator;

/**
 * Plain string order, which is chronological for zero-padded yyyy-MM-dd strings.
 */
final class DateStringComparator implements Comparator {
    final DateHistory owner;

    DateStringComparator(DateHistory owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o, Object o1) {
        String date1 = (String) o;
        String date2 = (String) o1;
        return date1.compareTo(date2);
    }
}
