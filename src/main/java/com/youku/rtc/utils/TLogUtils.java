/*
 * Each level method writes the message twice: to logcat under the fixed tag YoukuRTCEngine_TLogs
 * with the caller's tag prefixed, and to AdapterForTLog under the caller's own tag. For example,
 * logi("RtcTrack", "x") logs "RtcTrack: x" to logcat.
 */
package com.youku.rtc.utils;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TLogUtils {
    private static final String TAG = "YoukuRTCEngine_TLogs";

    public static void logv(String tag, String content) {
        Log.v(TAG, tag + ": " + content);
        AdapterForTLog.logv(tag, content);
    }

    public static void logd(String tag, String content) {
        Log.d(TAG, tag + ": " + content);
        AdapterForTLog.logd(tag, content);
    }

    public static void logi(String tag, String content) {
        Log.i(TAG, tag + ": " + content);
        AdapterForTLog.logi(tag, content);
    }

    public static void logw(String tag, String content) {
        Log.w(TAG, tag + ": " + content);
        AdapterForTLog.logw(tag, content);
    }

    public static void loge(String tag, String content) {
        Log.e(TAG, tag + ": " + content);
        AdapterForTLog.loge(tag, content);
    }
}
