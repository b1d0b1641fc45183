/*
 * Converts density-independent pixels to pixels by multiplying by the display density and rounding
 * to nearest; for example, 13dp at density 1.5 gives 20. Returns 0 for a null context.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;

public class MediaSDKDensityUtil {
    /**
     * 根据手机的分辨率dip单位 转成为像素px
     */
    public final static  int dip2px(Context context, int dip) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
