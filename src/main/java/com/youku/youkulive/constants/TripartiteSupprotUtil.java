/*
 * Checks whether an app is installed by asking the package manager for the package info of a fixed
 * package name, with one public method per target app.
 */
package com.youku.youkulive.constants;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the share target apps are installed.
 */
public class TripartiteSupprotUtil {
    public static boolean isSupportWeixin(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSupportQQ(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isSupportWeibo(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * A lookup that returns counts as installed. An unknown package throws NameNotFoundException,
     * which maps to false. The flags value 0 asks for no extra info.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
