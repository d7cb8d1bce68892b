package com.zennemex.quickcurrencyconverter.util;

/**
 * In-process counters of launches and history database work. The methods are synchronized because
 * the database tasks call them from worker threads.
 */
public final class Analytics {
    /** onHistoryDbTaskStarted runs when a history database task (read or write) starts. */
    static int dbTaskStarts;
    /** Launches whose window got its settings (SettingsState.init, via MainActivityCallback). */
    static int launchesReady;
    /** History saves whose callback ran (PageRefreshListener). */
    static int historySaves;
    static int reads;
    static int writes;

    public static synchronized void onLaunchReady() {
        launchesReady++;
    }

    public static synchronized void onHistorySaved() {
        historySaves++;
    }

    public static synchronized void onHistoryDbTaskStarted() {
        dbTaskStarts++;
    }

    public static synchronized void onReadCompleted() {
        reads++;
    }

    public static synchronized void onWriteCompleted() {
        writes++;
    }
}
