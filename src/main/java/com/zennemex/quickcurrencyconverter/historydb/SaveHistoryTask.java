/*
 * Writes a batch of HistoryEntry objects to the history table in one transaction, and stamps each
 * row with the country and city from the location result. For each entry it also records the
 * entry's day in DateHistory; when that day is new, it saves the sorted day list to preferences.
 * The callback runs after cleanup whether or not the write succeeded.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.util.Analytics;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.LocationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class SaveHistoryTask implements Runnable {
    final HistoryManager repository;
    final ArrayList entries;
    final LocationInfo location;
    final SaveCallback callback;

    SaveHistoryTask(HistoryManager repository, ArrayList entries, LocationInfo location, SaveCallback callback) {
        this.repository = repository;
        this.entries = entries;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SQLiteDatabase db = null;
        Analytics.onHistoryDbTaskStarted();
        try {
            db = HistoryDbHelper.getInstance().getWritableDatabase();
            if (db != null && db.isOpen()) {
                db.beginTransaction();
                // The list must hold only HistoryEntry objects. Any other element throws
                // ClassCastException, which the catch reports, and the transaction is then ended
                // without being committed.
                for (HistoryEntry histEntry : (ArrayList<HistoryEntry>) entries) {
                    //save to date list
                    DateHistory dateHistory = DateHistory.getInstance();
                    long ts = histEntry.timestamp;
                    // Uses the shared DateHistory calendar, so the day is formatted in the default
                    // time zone, the same zone HistoryDate uses to parse it back.
                    dateHistory.calendar.setTimeInMillis(ts);
                    String dateStr = DateFormat.format(HistoryDate.DATE_FORMAT, dateHistory.calendar).toString();
                    ArrayList<String> dateList = dateHistory.dates;
                    // Only a day not seen before triggers the sort and the preference write; a
                    // repeated day skips both.
                    if (!dateList.contains(dateStr)) {
                        dateList.add(dateStr);
                        //sort the list
                        Collections.sort(dateList, new DateStringComparator(dateHistory));
                        //convert to string
                        Iterator<String> iterDate = dateList.iterator();
                        // Every day is followed by the separator, so three days produce three
                        // commas, including a trailing one that DateHistory drops when reading.
                        String storeDateStr = "";
                        while (iterDate.hasNext()) {
                            storeDateStr += iterDate.next() + DateHistory.SEPARATOR;
                        }
                        // This goes straight to preferences, outside the database transaction, so
                        // a later rollback does not remove the day.
                        AppPrefs.saveHistoryDateList(storeDateStr);
                    }
                    ContentValues values = new ContentValues();
                    values.put(HistoryColumn.SRC.name(), histEntry.sourceCurrency);
                    values.put(HistoryColumn.TAR1.name(), histEntry.targetCurrency);
                    values.put(HistoryColumn.TAR2.name(), histEntry.secondTargetCurrency);
                    values.put(HistoryColumn.INPUT.name(), histEntry.inputAmount);
                    values.put(HistoryColumn.EXCHANGE_RATE.name(), histEntry.exchangeRate);
                    values.put(HistoryColumn.IS_CUSTOM_ER.name(), histEntry.customRate ? 1 : 0);
                    values.put(HistoryColumn.GST.name(), histEntry.gstRate);
                    values.put(HistoryColumn.ADD_PERCENT.name(), histEntry.addPercentRate);
                    // Every row in the batch gets the same location, whether the lookup succeeded
                    // or failed.
                    values.put(HistoryColumn.COUNTRY.name(), location.country);
                    values.put(HistoryColumn.CITY.name(), location.city);
                    values.put(HistoryColumn.TIMESTAMP.name(), histEntry.timestamp);
                    // insert returns -1 on a failed row, such as a repeated timestamp, instead of
                    // throwing, so the remaining entries are still written.
                    db.insert(HistoryTable.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();

            }
        } catch (Exception e) {
            ReportUtil.reportException(e, "CurrencyConvertHistory#writeToHistoryImp");
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        Analytics.onWriteCompleted();
        callback.onSaved();
    }
}
