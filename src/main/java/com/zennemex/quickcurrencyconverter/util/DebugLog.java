/*
 * Logging hooks with no effect: flush does nothing and getTag returns an empty string. The only
 * work done is capturing the process id when the class loads.
 */
package com.zennemex.quickcurrencyconverter.util;

public final class DebugLog {
    private static int pid;

    static {
        pid = android.os.Process.myPid();
    }

    public static void flush() {
    }

    public static String getTag() {
        return "";
    }
}
