/*
 * Debug-gated logging. sDebug starts false, so nothing reaches logcat until setDebug(true) is
 * called.
 */
package com.youku.analytics.utils;

/**
 * Log of the analytics SDK: writes to logcat only while debug is on.
 */
public class Log {
    private static final String TAG = "Youku_Analytics";
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebugEnabled() {
        return sDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * Lets a caller use its own tag; the one-argument d uses TAG.
     */
    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text "null" before it is handed to
            // logcat.
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (sDebug) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }
}
