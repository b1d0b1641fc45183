/*
 * Static helpers that convert dp to pixels, read the orientation and screen size from the
 * context's resources, and tell whether the caller is on the main thread. The plain width and
 * height come from the display metrics and may leave out the system bars. The real-size methods
 * ask the window manager for the whole display and fall back to the metrics when there is none.
 */
package com.youku.live.dago.widgetlib.wedome.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen and thread helpers of the live widgets.
 */
public class UIUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest instead of truncating: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the context's resources see it.
     */
    public static int getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the whole display, system bars included.
     */
    public static int getRealScreenWidth(Context context) {
        return realSize(context).x;
    }

    /**
     * Height of the whole display, system bars included.
     */
    public static int getRealScreenHeight(Context context) {
        return realSize(context).y;
    }

    private static Point realSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window manager service the real size can't be read, so the metrics size, which
        // may be smaller, is used.
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }

    public static boolean isInMainThread() {
        // A thread without a looper gets null here and so is reported as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
