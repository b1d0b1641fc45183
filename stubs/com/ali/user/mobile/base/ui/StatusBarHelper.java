// Stand-in for com.ali.user.mobile.base.ui.StatusBarHelper (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.base.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Light or dark status bar icons. */
public class StatusBarHelper {
    public static void setStatusBarMode(Activity aActivity, boolean aDark) {
        if (aActivity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = aActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(aDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
