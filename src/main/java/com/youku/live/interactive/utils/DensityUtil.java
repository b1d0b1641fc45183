package com.youku.live.interactive.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the interactive views.
 */
public class DensityUtil {

    /** dp to pixels by the screen density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
