/*
 * Static wrappers around android.util.Log behind two public switches anyone may flip at runtime:
 * DEBUG, off by default and set through setDebugMode, gates d, v and wz; ERROR, on by default,
 * gates every e overload. Varargs overloads concatenate their pieces with no separator.
 */
package com.draralor.utils;

import android.util.Log;

/**
 * App log: debug output only while DEBUG is on, errors while ERROR is on.
 */
public class Logger {
    public static final String DEFAULT_TAG = "Youku";
    public static boolean DEBUG = false;
    public static boolean ERROR = true;

    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }

    /**
     * Each piece goes through StringBuilder.append, so null pieces become "null"; a null array
     * gives an empty message.
     */
    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object o : msg) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /**
     * String.valueOf turns a null message into "null" instead of handing null to Log.
     */
    public static void d(String msg) {
        if (DEBUG) Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        if (DEBUG) Log.d(tag, join(msg));
    }

    public static void v(String tag, Object... msg) {
        if (DEBUG) Log.v(tag, join(msg));
    }

    public static void e(String msg) {
        if (ERROR) Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        if (ERROR) Log.e(tag, join(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR) Log.e(tag, msg, tr);
    }

    /**
     * Debug output under the fixed tag "wz" instead of DEFAULT_TAG.
     */
    public static void wz(String msg) {
        if (DEBUG) Log.d("wz", String.valueOf(msg));
    }
}
