package com.youku.weex.component.richtext;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts the sizes of Weex pages (laid out for a design width) and dp values to screen pixels.
 */
public class WXViewUtils {

    /** The pixels of value given in units of a page designed viewportWidth wide, on this screen's width. */
    public static float getRealPxByWidth(float value, int viewportWidth) {
        if (viewportWidth <= 0) {
            return value;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        return value * screenWidth / viewportWidth;
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
