/*
 * Shows a short toast at the bottom center; a null context shows nothing, and the application
 * context is used so the toast does not hold an activity.
 */
package com.youku.share.sdk.shareutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short notices of the share SDK.
 */
public class ShareToast {
    public static void showBottomToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
