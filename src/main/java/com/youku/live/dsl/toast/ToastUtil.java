/*
 * Public toast entry points that skip null contexts and empty text, then run the matching
 * RoundToast call. On the main thread the toast is shown at once. On any other thread it is posted
 * to a Handler bound to the context's main looper. Each post builds a new Handler, and the boolean
 * post result is ignored.
 */
package com.youku.live.dsl.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ToastUtil {

    /**
     * 底部Toast
     *
     * @param context
     * @param content
     */
    public static void showToast(final Context context, final String content) {
        // This check runs on the calling thread before posting, so invalid requests never reach
        // the main queue.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (isRunInMainThread()) {
            RoundToast.showBottomTips(context, content);
        } else {
            post(context, new Runnable() {
                @Override
                public void run() {
                    RoundToast.showBottomTips(context, content);
                }
            });
        }
    }

    /**
     * 自定义底部偏移
     *
     * @param context
     * @param content
     * @param offsetY
     */
    public static void showToast(final Context context, final String content, final int offsetY) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (isRunInMainThread()) {
            RoundToast.showBottomTips(context, content, offsetY);
        } else {
            // context, content and offsetY are final so the anonymous Runnable can capture them
            // for the later run.
            post(context, new Runnable() {
                @Override
                public void run() {
                    RoundToast.showBottomTips(context, content, offsetY);
                }
            });
        }
    }

    /**
     * 居中Toast
     *
     * @param content
     */
    public static void showCenterToast(final Context context, final String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (isRunInMainThread()) {
            RoundToast.showCenterTips(context, content);
        } else {
            post(context, new Runnable() {
                @Override
                public void run() {
                    RoundToast.showCenterTips(context, content);
                }
            });
        }
    }


    private static boolean isRunInMainThread() {
        // Compares the current thread's Looper with the main Looper; a thread without a Looper
        // gets null and counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns Handler.post's result, true when the Runnable was queued, though no caller reads it.
     */
    private static boolean post(Context context, Runnable runnable) {
        return getHandler(context).post(runnable);
    }

    /**
     * Uses context.getMainLooper(), so posting works from threads that have no Looper of their
     * own.
     */
    private static Handler getHandler(Context context) {
        Looper mainLooper = context.getMainLooper();
        return new Handler(mainLooper);
    }
}
