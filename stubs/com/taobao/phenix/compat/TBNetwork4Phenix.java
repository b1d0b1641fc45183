// Stand-in for com.taobao.phenix.compat.TBNetwork4Phenix (Phenix compat): sets up Phenix's http loading (okhttp here)
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.intf.Phenix;

public class TBNetwork4Phenix {
    public static void setupHttpLoader(Context context) {
        Phenix.instance().with(context).build();
    }

    public static void setupQualityChangedMonitor() {
    }
}
