/*
 * Converts a phone column count into one for wider windows. It also gives the 400dp phone standard
 * width and a large width 1.75 times that, in dp or in pixels.
 */
package com.youku.responsive.util;

import android.content.Context;

import com.youku.responsive.state.ResponsivePageStateCache;

/**
 * Phone 或 Fold 页面 列数 转换成 多设备兼容的 列数, 单位 DP
 */
public class SpanUtil {
    private static int phoneStandardWidthDp = 400;
    public static double responsiveRate = 1.75;

    public static int getResponsiveSpanByScreenWidthDp(Context context, int totalColumn) {
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            ContextUtil.throwIfNotActivity(context);
            int screenWidthDp = ResponsivePageStateCache.getInstance().getCurrentResponsiveScreenWidthDp(context);
            // 说明宽屏
            if (screenWidthDp > phoneStandardWidthDp) {
                // Each column is kept about as wide as on a 400dp phone. For example, 2 columns at
                // 700dp give a 200dp column, and round(3.5) = 4. Windows of 400dp or less keep
                // totalColumn.
                float columnWidth = phoneStandardWidthDp / (float) totalColumn;
                totalColumn = Math.round(screenWidthDp / columnWidth);
                return totalColumn;
            } else {
                return totalColumn;
            }
        } else {
            return totalColumn;
        }
    }

    public static int getPhoneStandardWidthDp() {
        return phoneStandardWidthDp;
    }

    public static int getPhoneStandardWidthPx(Context context) {
        // Adding 0.5 before truncating rounds the result. With density 3 this gives 1200px, and
        // the large width of 700dp gives 2100px.
        return (int) (phoneStandardWidthDp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getLargeStandardWidthDp() {
        return (int) (phoneStandardWidthDp * responsiveRate);
    }

    public static int getLargeStandardWidthPx(Context context) {
        return (int) (phoneStandardWidthDp * responsiveRate * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
