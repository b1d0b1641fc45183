/*
 * Builds and shows a platform alert with one positive button, and returns it so the caller can
 * dismiss it.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain alert: a message and one button.
 */
public class PegasusAlertDialog {

    public static AlertDialog ShowAlertDialog(Context context, String title, String buttonText,
                                              DialogInterface.OnClickListener listener) {
        // The title argument is used as the message body, and no title is set.
        return new AlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
