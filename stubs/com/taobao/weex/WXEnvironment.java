// Stand-in for com.taobao.weex.WXEnvironment (Weex SDK): process-wide settings of the Weex runtime
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    public static Application sApplication;
    public static boolean sDebugServerConnectable;
    public static boolean sRemoteDebugMode;
    public static String sRemoteDebugProxyUrl = "";
    private static final Map<String, String> sCustomOptions = new HashMap<>();

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isApkDebugable() {
        return sApplication != null && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Options here are only stored and nothing in this stub reads them, while Weex passes them on
     * to its JS environment.
     */
    public static void addCustomOptions(String key, String value) {
        sCustomOptions.put(key, value);
    }
}
