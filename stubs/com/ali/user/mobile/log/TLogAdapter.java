// Stand-in for com.ali.user.mobile.log.TLogAdapter (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.log;

import android.util.Log;

/** The SDK's log lines, written to the Android log. */
public class TLogAdapter {
    public static void d(String aTag, String aMessage) {
        Log.d(aTag, String.valueOf(aMessage));
    }

    public static void i(String aTag, String aMessage) {
        Log.i(aTag, String.valueOf(aMessage));
    }

    public static void e(String aTag, String aMessage) {
        Log.e(aTag, String.valueOf(aMessage));
    }
}
