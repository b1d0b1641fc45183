/*
 * Reads the running app's versionName from the PackageManager, through the Application that
 * AppContextUtils holds.
 */
package com.youku.youkulive.utils;

import android.content.Context;

public class AppUtils {
    /**
     * versionName of the running app, "" when unknown (before AppContextUtils.init).
     */
    public static String getAppVersionName() {
        Context context = AppContextUtils.getApp();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
