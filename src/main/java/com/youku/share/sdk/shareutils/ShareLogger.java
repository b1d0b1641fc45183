/*
 * Writes the share SDK's debug and error lines under the TAG tag; String.valueOf turns a null
 * message into the text "null" instead of passing null to Log.
 */
package com.youku.share.sdk.shareutils;

import android.util.Log;

/**
 * The share SDK's log lines, under one tag.
 */
public class ShareLogger {
    public static final String TAG = "YoukuShareSDK";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
