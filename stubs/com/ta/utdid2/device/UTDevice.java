// Stand-in for the utdid device API (same id as UTUtdid).
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return context == null ? null : UTUtdid.instance(context).getValue();
    }
}
