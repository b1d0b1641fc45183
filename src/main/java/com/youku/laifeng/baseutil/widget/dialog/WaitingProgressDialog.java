package com.youku.laifeng.baseutil.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "please wait" spinner dialog on screen: show replaces it, close dismisses it.
 */
public class WaitingProgressDialog {
    private static ProgressDialog sDialog;

    public static void show(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        show(context, null, cancelable, cancelOnTouchOutside);
    }

    public static void show(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        close();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        try {
            dialog.show();
            sDialog = dialog;
        } catch (Exception e) {
            // the activity went away before the dialog could show
        }
    }

    public static void close() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                // the window is already gone
            }
            sDialog = null;
        }
    }
}
