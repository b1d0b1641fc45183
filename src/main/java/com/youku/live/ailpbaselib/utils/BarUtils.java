package com.youku.live.ailpbaselib.utils;

import android.content.res.Resources;

/**
 * System bar sizes of the device.
 */
public class BarUtils {

    /**
     * Height in pixels of the navigation bar as the system declares it, 0 where it declares none.
     */
    public static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
