package com.draralor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Device form: tablet or phone, and the screen's natural orientation.
 */
public class UIUtils {

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Configuration.ORIENTATION_LANDSCAPE when the device's natural (rotation 0) orientation is landscape. */
    public static int getDeviceDefaultOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = context.getResources().getConfiguration();
        int rotation = wm.getDefaultDisplay().getRotation();
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        if ((!rotated && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || (rotated && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }
}
