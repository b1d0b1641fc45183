package com.youku.utils;

import android.content.Context;

/**
 * dp and px conversions.
 */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 2.75 is 8.25, plus 0.5 is
        // 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
