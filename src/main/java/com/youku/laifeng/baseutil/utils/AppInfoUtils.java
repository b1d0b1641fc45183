/*
 * Treats a package as installed when PackageManager returns its info, and as absent on
 * NameNotFoundException. A null context or package name gives false.
 */
package com.youku.laifeng.baseutil.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about other installed apps.
 */
public class AppInfoUtils {

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
