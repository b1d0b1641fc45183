// Stand-in for TLog's remote switch service (plain: switches come from no server).
package com.taobao.tlog.remote;

import android.content.Context;

public class TLogSwitchService {
    public static void init(Context context) {
    }
}
