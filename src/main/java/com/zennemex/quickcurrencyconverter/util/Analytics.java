package com.zennemex.quickcurrencyconverter.util;

/**
 * In-process counters of launches and history database work. The methods are synchronized because
 * the database tasks call them from worker threads.
 */
public final class Analytics {
    public static final String EVENT_LAUNCH = "launch";
    public static final String EVENT_HISTORY_DB_READ = "history_db_read";
    public static final String EVENT_HISTORY_DB_WRITE = "history_db_write";

    /** onLaunch runs when a history database task (read or write) starts. */
    static int dbTaskStarts;
    /** Launches whose window got its settings (SettingsState.init, via MainActivityCallback). */
    static int launchesReady;
    /** History saves whose callback ran (PageRefreshListener). */
    static int historySaves;
    static int reads;
    static int writes;

    public static synchronized int getHistoryDbReadCount() {
        return reads;
    }

    public static synchronized void onLaunchCancelled() {
        launchesReady++;
    }

    public static synchronized void onHistoryDb() {
        historySaves++;
    }

    public static synchronized void onLaunch() {
        dbTaskStarts++;
    }

    public static synchronized void onReadCompleted() {
        reads++;
    }

    public static synchronized void onWriteCompleted() {
        writes++;
    }
}
