package com.youku.phone.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

/**
 * The upgrade guide for a device that runs the app's 64-bit build without 64-bit support (it
 * should install the 32-bit build). Pages show the guide instead of their content then.
 */
public class GuideUtil {

    /** The device has no 64-bit ABI but the installed native libraries are 64-bit ones. */
    public static boolean isDevice32Install64Apk() {
        if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return false;
        }
        try {
            Context c = com.youku.core.context.YoukuContext.getApplicationContext();
            String dir = c == null ? null : c.getApplicationInfo().nativeLibraryDir;
            return dir != null && dir.endsWith("64");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isShouldShowGuidePanel(Activity activity) {
        boolean show = isDevice32Install64Apk();
        if (show) {
            showGuideUpGradePanel(activity);
        }
        return show;
    }

    public static void showGuideUpGradePanel(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(com.youku.youkulive.R.string.platform_guide_install_32bit)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
