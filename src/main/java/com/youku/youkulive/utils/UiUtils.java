package com.youku.youkulive.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;

public class UiUtils {
    private static final int MIN_CLICK_GAP = 500;
    /** Far enough back that the first click always goes on. */
    private static long sLastClickTime = Long.MIN_VALUE / 2;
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
        long now = SystemClock.elapsedRealtime();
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
        long now = SystemClock.elapsedRealtime();
        if (viewId == sLastClickId && now - sLastClickTime < gap) {
            return false;
        }
        sLastClickId = viewId;
        sLastClickTime = now;
        return true;
    }
}
