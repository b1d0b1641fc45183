// Stand-in for com.ali.money.shield.mssdk.util.LogUtil (security scan SDK): logs under the given tag
package com.ali.money.shield.mssdk.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void exception(Throwable e) {
        Log.e("MS-SDK", "exception", e);
    }
}
