// Stand-in for com.alibaba.analytics.utils.Logger (outside SDK; only what the app calls).
package com.alibaba.analytics.utils;

public class Logger {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
