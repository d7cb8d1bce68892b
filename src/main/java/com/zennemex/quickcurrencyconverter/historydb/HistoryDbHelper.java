/*
 * Opens the single SQLite file "cch.db" that holds conversion history, and creates the history
 * table and a TIMESTAMP index on first open. Both getters are overridden to recover from a corrupt
 * file by deleting it and opening a fresh one, which loses all stored history. For the errors they
 * handle, they return null instead of throwing, so callers must check for null. One instance is
 * shared and is built from Application.appContext.
 */
package com.zennemex.quickcurrencyconverter.historydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

public final class HistoryDbHelper extends SQLiteOpenHelper {
    private static HistoryDbHelper instance = null;
    private Context context;

    private HistoryDbHelper(Context context) {
        super(context, "cch.db", null, 1);
        this.context = context;
    }

    /**
     * Relies on Application.onCreate having set appContext before the first call.
     */
    public static synchronized SQLiteOpenHelper getInstance() {
        if (instance == null) {
            instance = new HistoryDbHelper(Application.appContext);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // The table and its index are created in one transaction, so a failure partway leaves
            // neither behind.
            db.beginTransaction();
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE IF NOT EXISTS ").append(HistoryTable.TABLE_NAME).append("(");
            builder.append(HistoryColumn.SRC.toString() + " TEXT,");

            builder.append(HistoryColumn.TAR1.toString() + " TEXT,");

            builder.append(HistoryColumn.TAR2.toString() + " TEXT,");

            builder.append(HistoryColumn.INPUT.toString() + " REAL,");

            builder.append(HistoryColumn.EXCHANGE_RATE.toString() + " REAL DEFAULT 0,");

            builder.append(HistoryColumn.IS_CUSTOM_ER.toString() + " INTEGER DEFAULT 0,");

            builder.append(HistoryColumn.GST.toString() + " REAL,");

            builder.append(HistoryColumn.ADD_PERCENT.toString() + " REAL,");

            builder.append(HistoryColumn.COUNTRY.toString() + " TEXT,");

            builder.append(HistoryColumn.CITY.toString() + " TEXT,");

            builder.append(HistoryColumn.TIMESTAMP.toString() + " INTEGER DEFAULT 0,");

            // TIMESTAMP is the primary key, so a second row saved in the same millisecond
            // conflicts with the first and is rejected.
            builder.append("PRIMARY KEY (" + HistoryColumn.TIMESTAMP.toString() + ")");
            builder.append(")");

            db.execSQL(builder.toString());

            // The index takes its name from HistoryIndex and covers TIMESTAMP, the column
            // LoadHistoryTask filters and sorts on.
            db.execSQL("CREATE INDEX IF NOT EXISTS " + HistoryIndex.IDX_HISTORY_SRC.toString() + " ON " + HistoryTable.TABLE_NAME
                            + " (" + HistoryColumn.TIMESTAMP.toString() + ");"
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        // Locks on the helper so that opening, deleting and reopening cannot interleave between
        // threads calling these getters.
        synchronized (this) {
            SQLiteDatabase database;
            try {
                database = super.getWritableDatabase();
            } catch (SQLiteDatabaseCorruptException e) {
                ReportUtil.reportException(e, "HistoryDBHelper#getReadableDatabase:62");
                try {
                    // Deleting the file means the next open starts empty, so onCreate builds the
                    // schema again.
                    context.deleteDatabase("cch.db");
                    database = super.getWritableDatabase();
                } catch (RuntimeException e1) {
                    ReportUtil.reportException(e1, "HistoryDBHelper#getWritableDatabase:70");
                    database = null;
                }
            } catch (SQLiteException e) {
                ReportUtil.reportException(e, "HistoryDBHelper#getWritableDatabase:74");
                database = null;
            }
            return database;
        }
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        synchronized (this) {
            SQLiteDatabase database;
            try {
                database = super.getReadableDatabase();
            } catch (SQLiteDatabaseCorruptException e) {
                try {
                    context.deleteDatabase("cch.db");
                    database = super.getWritableDatabase();
                } catch (RuntimeException e1) {
                    ReportUtil.reportException(e1, "HistoryDBHelper#getReadableDatabase");
                    database = null;
                }
            }
            return database;
        }
    }
}
