/*
 * Writes each log message to two places: Android Logcat and the TLog adapter. Every level method
 * makes the same pair of calls, passing the caller's tag and message to TLog unchanged.
 */
package com.youku.alix.utils;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Description: 交互日志打印
 */
public class TLogUtils {

    /**
     * Every Logcat line uses this one fixed tag, so the caller's tag appears there only as a
     * prefix of the message.
     */
    private final static String TAG = "AlixInteractEngine_TLogs";

    /**
     * v: Verbose(详细) 最低级别的日志
     */
    public static void logv(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
        AdapterForTLog.logv(tag, msg);
    }

    /**
     * d: Debug(调试)
     */
    public static void logd(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
        AdapterForTLog.logd(tag, msg);
    }

    /**
     * i: Info(信息)
     */
    public static void logi(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
        AdapterForTLog.logi(tag, msg);
    }

    /**
     * w: Warn(警告)
     */
    public static void logw(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
        AdapterForTLog.logw(tag, msg);
    }

    /**
     * e: Error(错误)
     */
    public static void loge(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
        AdapterForTLog.loge(tag, msg);
    }
}
