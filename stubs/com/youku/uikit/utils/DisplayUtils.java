// Stand-in for com.youku.uikit.utils.DisplayUtils (Youku UI kit): the screen's size
package com.youku.uikit.utils;

import android.content.res.Resources;

public class DisplayUtils {
    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
