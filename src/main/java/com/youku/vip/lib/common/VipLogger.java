package com.youku.vip.lib.common;

import android.util.Log;

/**
 * Debug log of the membership library, under the "YKVip." tag prefix.
 */
public class VipLogger {

    private VipLogger() {
    }

    public static int d(String module, String msg) {
        return Log.d("YKVip." + module, msg);
    }
}
