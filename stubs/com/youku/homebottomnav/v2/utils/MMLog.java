// Stand-in for the home bottom bar SDK's log (com.youku.homebottomnav.v2.utils.MMLog).
package com.youku.homebottomnav.v2.utils;

import android.util.Log;

public class MMLog {
    public static void v(String msg) {
        Log.v("HomeBottomNav", String.valueOf(msg));
    }
}
