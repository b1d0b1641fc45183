package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;

/**
 * Size helpers of the seek bar.
 */
public class IndicatorUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
