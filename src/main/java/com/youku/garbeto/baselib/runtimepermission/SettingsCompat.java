package com.youku.garbeto.baselib.runtimepermission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The special permissions granted in the system settings: write settings, draw over other apps.
 */
public class SettingsCompat {

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
