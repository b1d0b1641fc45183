// Stand-in for com.alibaba.analytics.utils.Logger (outside SDK; only what the app calls).
package com.alibaba.analytics.utils;

public class Logger {
    private static final String TAG = "Analytics";

    /** True when debug logging is on for the "Analytics" log tag. */
    public static boolean isDebug() {
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
