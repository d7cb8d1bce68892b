/*
 * Lazily starts one shared handler thread at default priority and hands out a Handler bound to its
 * looper, so posted tasks run one at a time in posting order. Both public methods lock the class
 * object, so the first caller creates the thread and later callers reuse it.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class BackgroundThread extends HandlerThread {
    private static BackgroundThread instance = null;
    private static Handler handler = null;

    public BackgroundThread() {
        super("BackgroundThread", Process.THREAD_PRIORITY_DEFAULT);
    }

    private static void startIfNeeded() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            // getLooper blocks until the started thread has prepared its looper, so the Handler
            // can only be created after start.
            handler = new Handler(instance.getLooper());
        }
    }

    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            startIfNeeded();
            return handler;
        }
    }

    public static void post(Runnable r) {
        synchronized (BackgroundThread.class) {
            startIfNeeded();
            handler.post(r);
        }
    }
}
