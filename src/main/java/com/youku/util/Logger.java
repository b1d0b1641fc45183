/*
 * Every call ends in d or e with a tag, and the static DEBUG flag is checked on each call, so
 * setDebugMode switches logging for all callers at run time.
 */
package com.youku.util;

import android.util.Log;

/**
 * Log of the Youku libraries: writes to logcat only while DEBUG is on. lxf and wz are the
 * developers' own tags.
 */
public class Logger {
    public static final String TAG = "YouKu";
    /**
     * Public and non-final, so it can be set directly as well as through setDebugMode; off by
     * default.
     */
    public static boolean DEBUG = false;

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // A null message prints as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable t) {
        if (DEBUG) {
            Log.e(tag, "", t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void lxf(String msg) {
        d("LXF", msg);
    }

    public static void wz(String msg) {
        d("WZ", msg);
    }
}
