package com.garbeto.rtc.common;

import android.util.Log;

/**
 * Log lines of the live push engines, under one tag.
 */
public class LiveRtpLog {
    public static final String TAG = "LiveRtp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
