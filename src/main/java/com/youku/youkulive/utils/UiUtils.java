package com.youku.youkulive.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UiUtils {
    private static final int MIN_CLICK_GAP = 500;
    private static long sLastClickTime;
    private static int sLastClickId;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * True when the click may go on: more than MIN_CLICK_GAP ms since the last allowed one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_CLICK_GAP) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * True when the click may go on: another view id, or more than gap ms since the last allowed
     * click on this one.
     */
    public static boolean isFastClick(int gap, int viewId) {
        long now = System.currentTimeMillis();
        if (viewId == sLastClickId && now - sLastClickTime < gap) {
            return false;
        }
        sLastClickId = viewId;
        sLastClickTime = now;
        return true;
    }
}
