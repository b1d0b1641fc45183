// Stand-in for com.taobao.android.modular.MLog (module log)
package com.taobao.android.modular;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
