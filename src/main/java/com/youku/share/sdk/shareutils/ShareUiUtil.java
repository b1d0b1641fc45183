package com.youku.share.sdk.shareutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Dialogs of the share SDK.
 */
public class ShareUiUtil {

    /**
     * Tells a developer what went wrong with a share: always logged; shown as a dialog only in a
     * debuggable build, over a live activity.
     */
    public static void showDebugErrorDialog(Context context, String title, String message) {
        ShareLogger.logE(title + " : " + message);
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
