// Stand-in for com.youku.nativeplayer.Profile (Youku native player): the player's process-wide settings
package com.youku.nativeplayer;

import android.content.Context;

public class Profile {
    public static String sCcode;
    public static String sUserAgent;
    public static Context sContext;

    public static void initProfile(String ccode, String userAgent, Context context) {
        sCcode = ccode;
        sUserAgent = userAgent;
        sContext = context == null ? null : context.getApplicationContext();
    }
}
