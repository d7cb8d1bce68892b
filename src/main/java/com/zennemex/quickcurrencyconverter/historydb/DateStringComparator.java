/*
 * Orders day strings with plain String.compareTo, which matches date order for zero-padded
 * yyyy-MM-dd text; for example, month 02 sorts before 10.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import java.util.Comparator;

final class DateStringComparator implements Comparator<String> {
    final DateHistory owner;

    DateStringComparator(DateHistory owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(String date1, String date2) {
        return date1.compareTo(date2);
    }
}
