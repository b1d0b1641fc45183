/*
 * Builds a titleless dialog in the subscribe style whose custom content view is 80% of the screen
 * width and matches its parent's height.
 */
package com.youku.messagecenter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.youku.messagecenter.R;

public class DialogUtils {
    public static Dialog createDialog(Context context, View custom) {
        Dialog dialog = new Dialog(context, R.style.subscribe_dialog_style);
        //去除标题。
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // context must be an Activity, because the width is read from its window manager; any
        // other Context fails the cast.
        float scale = 0.80f;
        //指定Dialog内容，宽度为屏幕宽度的80%。
        dialog.setContentView(
                custom,
                new RelativeLayout.LayoutParams(
                        (int) (((Activity)context).getWindowManager().getDefaultDisplay().getWidth() * scale),
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );

        return dialog;
    }
}
