/*
 * Forwards to android.util.Log behind one static switch that is on by default. The varargs methods
 * join their arguments with no separator, so d(tag, "a=", 1) logs "a=1".
 */
package com.youku.laifeng.baseutil.utils;

import android.util.Log;

/**
 * Log of the Laifeng libraries: writes to the Android log while logging is on.
 */
public class MyLog {
    private static final String DEFAULT_TAG = "Laifeng";
    /**
     * Every logging method reads this flag, so setEnabled(false) silences errors as well.
     */
    private static boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    private static String join(Object... msg) {
        // A null varargs array logs "null", and null elements are appended as "null".
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o);
        }
        return sb.toString();
    }

    public static void v(String tag, Object... msg) {
        if (sEnabled) Log.v(tag, join(msg));
    }

    public static void d(String tag, Object... msg) {
        if (sEnabled) Log.d(tag, join(msg));
    }

    /**
     * This single-argument form always logs under the default tag.
     */
    public static void i(String msg) {
        if (sEnabled) Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... msg) {
        if (sEnabled) Log.i(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        if (sEnabled) Log.w(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        if (sEnabled) Log.e(tag, join(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnabled) Log.e(tag, msg, tr);
    }
}
