package com.youku.youkulive.uikit.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Centred tips of the weex pages.
 */
public class RoundToast {

    /**
     * A centred toast, short or long; a null context or empty text shows nothing.
     */
    public static void showCenterTips(Context context, String txt, boolean isShort) {
        if (context == null || TextUtils.isEmpty(txt)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), txt, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
