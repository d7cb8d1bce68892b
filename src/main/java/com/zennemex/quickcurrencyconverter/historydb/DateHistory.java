/*
 * Keeps one shared list of the day strings that have saved history, loaded once from preferences.
 * SaveHistoryTask appends to dates and formats timestamps with calendar. findClosestDate picks the
 * stored day nearest to the current time.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.util.AppPrefs;

import java.util.ArrayList;
import java.util.Calendar;

public final class DateHistory {
    private static DateHistory instance = null;
    public ArrayList<String> dates = new ArrayList<>();
    Calendar calendar;
    static String SEPARATOR = ",";

    /**
     * The stored list is joined with commas and ends with one, so empty pieces are skipped.
     */
    private DateHistory() {
        calendar = Calendar.getInstance();
        String list = AppPrefs.getHistoryDateList();
        if (!TextUtils.isEmpty(list)) {
            String[] dateStrs = list.split(SEPARATOR);
            for (String date : dateStrs) {
                if (!TextUtils.isEmpty(date)) {
                    dates.add(date);
                }
            }
        }
    }

    public static synchronized DateHistory getInstance() {
        if (instance == null) {
            instance = new DateHistory();
        }
        return instance;
    }

    /**
     * Returns null when dates is empty. When two days are equally far from now, the later list
     * position wins because the equality test also matches ties. Each string is parsed again here,
     * and the result carries its index in dates.
     */
    public final HistoryDate findClosestDate() {
        HistoryDate closestDate = null;
        long now = System.currentTimeMillis();
        long minDiff = Long.MAX_VALUE;
        int i = 0;
        for (String date : dates) {
            HistoryDate histDate = new HistoryDate(date);
            long diff = Math.abs(now - histDate.timeMillis);
            minDiff = Math.min(diff, minDiff);

            if (minDiff == diff) {
                //found
                histDate.index = i;
                closestDate = histDate;
            }
            i++;
        }
        return closestDate;
    }
}
