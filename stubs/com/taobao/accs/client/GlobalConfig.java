// Stand-in for ACCS's global switches.
package com.taobao.accs.client;

import android.content.Context;

public class GlobalConfig {
    public static boolean enableCookie = true;

    public static void setEnableForground(Context context, boolean enable) {
    }

    public static void setChannelReuse(boolean reuse, Object env) {
    }
}
