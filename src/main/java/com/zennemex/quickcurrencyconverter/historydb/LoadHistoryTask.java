/*
 * Reads every history row for one day and builds two results for the callback. The first is the
 * entries, newest first; the second is one TargetSummary per target currency, holding a count and
 * a tax-adjusted converted total. The day's start comes from HistoryDate.timeMillis, and column
 * positions are looked up once and cached on the shared HistoryManager. The callback always runs
 * after cleanup, even when opening or reading fails, and then receives whatever was collected
 * before the failure, which may be nothing.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.util.Analytics;

import java.util.ArrayList;
import java.util.Collections;

final class LoadHistoryTask implements Runnable {
    final HistoryManager repository;
    final HistoryDate date;
    final LoadCallback callback;

    LoadHistoryTask(HistoryManager repository, HistoryDate date, LoadCallback callback) {
        this.repository = repository;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Paired with onReadCompleted below, which runs whether or not the read succeeds.
        Analytics.onHistoryDbTaskStarted();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<HistoryEntry> dumpList = new ArrayList<>();
        ArrayMap<String, TargetSummary> targetSummMap = new ArrayMap<>();
        try {
            db = HistoryDbHelper.getInstance().getReadableDatabase();
            if (db != null && db.isOpen()) {
                db.beginTransaction();
                // timeMillis is in milliseconds, so the window is midnight plus 86,400,000. The
                // end is exclusive, so a row stamped exactly at the next midnight belongs to the
                // following day only.
                long startMillis = date.timeMillis;
                long endMillis = startMillis + (1000L * 60L * 60L * 24L);
                String whereStr = HistoryColumn.TIMESTAMP.name() + " >= " + startMillis + " AND " + HistoryColumn.TIMESTAMP.name() + " < " + endMillis;
                // Descending order puts the newest entry first in dumpList.
                String order = HistoryColumn.TIMESTAMP.name() + " DESC";

                cursor = db.query(HistoryTable.TABLE_NAME, null, whereStr, null, null, null, order);
                if (cursor != null) {
                    // Every index starts at -1, so srcIndex equal to tar1Index means the positions
                    // are not yet known. Once filled they differ, and later loads reuse them,
                    // which depends on the query always returning the same column layout.
                    if (repository.srcIndex == repository.tar1Index) {
                        repository.srcIndex = cursor.getColumnIndex(HistoryColumn.SRC.name());
                        repository.tar1Index = cursor.getColumnIndex(HistoryColumn.TAR1.name());
                        repository.tar2Index = cursor.getColumnIndex(HistoryColumn.TAR2.name());
                        repository.inputIndex = cursor.getColumnIndex(HistoryColumn.INPUT.name());
                        repository.rateIndex = cursor.getColumnIndex(HistoryColumn.EXCHANGE_RATE.name());
                        repository.customRateIndex = cursor.getColumnIndex(HistoryColumn.IS_CUSTOM_ER.name());
                        repository.countryIndex = cursor.getColumnIndex(HistoryColumn.COUNTRY.name());
                        repository.cityIndex = cursor.getColumnIndex(HistoryColumn.CITY.name());
                        repository.gstIndex = cursor.getColumnIndex(HistoryColumn.GST.name());
                        repository.addPercentIndex = cursor.getColumnIndex(HistoryColumn.ADD_PERCENT.name());
                        repository.timestampIndex = cursor.getColumnIndex(HistoryColumn.TIMESTAMP.name());
                    }
                    while (cursor.moveToNext()) {
                        HistoryEntry histEntry = new HistoryEntry();
                        histEntry.sourceCurrency = cursor.getString(repository.srcIndex);
                        histEntry.targetCurrency = cursor.getString(repository.tar1Index);
                        histEntry.secondTargetCurrency = cursor.getString(repository.tar2Index);
                        histEntry.inputAmount = cursor.getDouble(repository.inputIndex);
                        histEntry.exchangeRate = cursor.getDouble(repository.rateIndex);
                        // SaveHistoryTask stores 1 or 0 here; any other value reads as false.
                        histEntry.customRate = cursor.getInt(repository.customRateIndex) == 1;
                        histEntry.gstRate = cursor.getDouble(repository.gstIndex);
                        histEntry.addPercentRate = cursor.getDouble(repository.addPercentIndex);
                        histEntry.country = cursor.getString(repository.countryIndex);
                        histEntry.city = cursor.getString(repository.cityIndex);
                        histEntry.timestamp = cursor.getLong(repository.timestampIndex);
                        dumpList.add(histEntry);
                        // Summaries are keyed by targetCurrency only, so TAR2 does not affect
                        // them.
                        TargetSummary targetSumm = targetSummMap.get(histEntry.targetCurrency);
                        if (targetSumm == null) {
                            targetSumm = new TargetSummary(histEntry.targetCurrency);
                        }
                        // The multiplier starts at 1, adds gstRate, then is multiplied by one plus
                        // addPercentRate; values of zero or below, including the -1 default, leave
                        // it unchanged. For example, a gst of 0.1 and an add of 0.05 give 1.1 ×
                        // 1.05 = 1.155, so an input of 100 at rate 0.75 adds 86.625 to the sum.
                        double taxRate = 1.0;
                        if (histEntry.gstRate > 0.0d) {
                            taxRate += histEntry.gstRate;
                        }
                        if (histEntry.addPercentRate > 0.0d) {
                            taxRate *= 1.0 + histEntry.addPercentRate;
                        }
                        targetSumm.count++;
                        targetSumm.sum = targetSumm.sum + (histEntry.inputAmount * histEntry.exchangeRate * taxRate);
                        // For an existing key this puts back the same object; the put matters only
                        // when the summary is new.
                        targetSummMap.put(histEntry.targetCurrency, targetSumm);
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            ReportUtil.reportException(e, "CurrencyConvertHistory#loadHistory");
        } finally {
            // Runs after a failure too, so the cursor and the connection are released before the
            // callback.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        Analytics.onReadCompleted();
        // Collections.sort is stable, so summaries with equal counts keep the map's iteration
        // order.
        ArrayList summList = new ArrayList<>(targetSummMap.values());
        Collections.sort(summList, new TargetCountComparator(this));
        // Invoked directly on the thread that runs this task.
        callback.onLoaded(dumpList, summList);
    }
}
