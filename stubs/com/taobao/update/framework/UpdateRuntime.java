// Stand-in for the update SDK runtime (plain stand-in that lets the code run: keeps the app identity).
package com.taobao.update.framework;

import android.content.Context;

/** The app's identity for update checks; this stand-in checks no server, so no update is ever offered. */
public class UpdateRuntime {
    private static Context sContext;
    private static String sTtid;
    private static String sAppName;
    private static String sGroup;

    public static void init(Context context, String ttid, String appName, String group) {
        sContext = context.getApplicationContext();
        sTtid = ttid;
        sAppName = appName;
        sGroup = group;
    }
}
