/*
 * Looks up one manifest meta-data value by key and returns it as text, with numbers or booleans
 * turned into strings by toString.
 */
package com.youku.phone.prelaunch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the build values (like "build_id") from the app's manifest meta-data.
 */
public class CrashHandlerInitPreLauncher {
    public static String getMTLString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // A missing key, missing meta-data or failed lookup gives "".
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
