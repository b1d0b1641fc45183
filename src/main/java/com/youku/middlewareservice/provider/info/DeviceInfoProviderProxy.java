package com.youku.middlewareservice.provider.info;

import android.app.Activity;
import android.content.res.Configuration;

import com.youku.core.context.YoukuContext;

/**
 * The device's form: pad (smallest width 600dp or more), fold screen, and whether a page shows in
 * Huawei's split "magic window" mode.
 */
public class DeviceInfoProviderProxy {

    public static boolean isPad() {
        Configuration c = YoukuContext.getApplicationContext().getResources().getConfiguration();
        return c.smallestScreenWidthDp >= 600;
    }

    /** Fold screens are told by the vendor's system feature. */
    public static boolean isFoldScreen() {
        return YoukuContext.getApplicationContext().getPackageManager()
                .hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    public static boolean isCurrentPageHwMagicWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        String config = activity.getResources().getConfiguration().toString();
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }
}
