/*
 * Parses a yyyy-MM-dd day string into year, month and day, plus the epoch milliseconds of that
 * day's start in the default time zone. Each parse failure is reported and leaves the affected
 * fields at -1, which isValid rejects.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HistoryDate {
    public static String DELIMITER = "-";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public int year = -1;
    public int month = -1;
    public int day = -1;
    public int index;// index in the DateHistory.dates
    public long timeMillis = -1;

    public HistoryDate(String date) {
        // For example, "abc" splits into one piece, so parsing the year throws and year, month and
        // day all stay -1.
        String[] splits = date.split(DELIMITER);
        //YYYY-MM-DD
        try {
            year = Integer.parseInt(splits[0]);
            month = Integer.parseInt(splits[1]);
            day = Integer.parseInt(splits[2]);
        } catch (Exception e) {
            ReportUtil.reportException(e, "Int parsing fail : " + date);
        }
        //get timeMillis - needed for comparing closest date
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            // With Locale.US and the default time zone, this gives local midnight, which
            // LoadHistoryTask uses as the start of its one-day window.
            Date parsedDate = formatter.parse(date);
            timeMillis = parsedDate.getTime();
        } catch (Exception e) {
            ReportUtil.reportException(e, "SimpleDateFormat parsing fail : " + date);
        }
    }

    public final boolean isValid() {
        return year > 1950 && (month >= 0 && month <= 12) && (day > 0 && day <= 31) && timeMillis > 0;
    }

    @Override
    public final String toString() {
        return year + "/" + month + "/" + day;
    }
}
