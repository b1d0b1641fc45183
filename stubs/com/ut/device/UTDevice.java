// Stand-in for UT's device id API (the utdid of com.ta.utdid2).
package com.ut.device;

import android.content.Context;

import com.ta.utdid2.device.UTUtdid;

public class UTDevice {
    public static String getUtdid(Context context) {
        return context == null ? null : UTUtdid.instance(context).getValue();
    }

    public static String getUtdidForUpdate(Context context) {
        return getUtdid(context);
    }
}
