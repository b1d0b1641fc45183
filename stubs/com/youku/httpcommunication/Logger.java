// Stand-in for the Youku HTTP communication SDK's log (com.youku.httpcommunication.Logger).
package com.youku.httpcommunication;

import android.util.Log;

public class Logger {
    public static void v(String tag, String msg) {
        if (Profile.isShowLog) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (Profile.isShowLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
