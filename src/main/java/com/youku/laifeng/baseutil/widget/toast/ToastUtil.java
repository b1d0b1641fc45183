/*
 * Shows short toasts built on the application context; a null context or message shows nothing.
 * The positioned variants all go through show, which sets the gravity and a vertical offset before
 * showing.
 */
package com.youku.laifeng.baseutil.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts of the Laifeng libraries: plain, centred, at the top, or raised by a y offset.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, int yOffset) {
        // With BOTTOM gravity, yOffset raises the toast upward from the bottom edge.
        show(context, msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, yOffset);
    }

    public static void showCenterToast(Context context, String msg) {
        show(context, msg, Gravity.CENTER, 0);
    }

    public static void showHeaderToast(Context context, String msg) {
        show(context, msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0);
    }

    private static void show(Context context, String msg, int gravity, int yOffset) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }
}
