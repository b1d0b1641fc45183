/*
 * Builds the confirm dialog's view tree in code: a vertical layout holding a title, a message and
 * a trailing row of two text buttons, set as the dialog's content. The four text views are made
 * once in the constructor and handed out through getters. Callers set texts, colours and click
 * listeners on them directly, since the dialog adds no listeners and nothing here dismisses it on
 * a button tap.
 */
package com.youku.resource.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: a title, a message and a negative and a positive button. The callers
 * fill the texts and the button listeners (type, the design variant such as "dialog_a1", changes nothing here).
 */
public class YKCommonDialog extends Dialog {
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final TextView mNegativeView;
    private final TextView mPositiveView;

    public YKCommonDialog(Context context, String type) {
        super(context);
        // 16 dp in pixels, for example 48 px at density 3; half of it (24 px) pads the message and
        // the buttons vertically.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mMessageView = new TextView(context);
        mMessageView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END pushes the buttons to the trailing edge, and negative is added first, so it
        // sits before positive in a left-to-right layout.
        buttons.setGravity(Gravity.END);
        mNegativeView = new TextView(context);
        mPositiveView = new TextView(context);
        mNegativeView.setPadding(pad, pad / 2, pad, pad / 2);
        mPositiveView.setPadding(pad, pad / 2, pad, pad / 2);
        buttons.addView(mNegativeView);
        buttons.addView(mPositiveView);
        root.addView(mTitleView);
        root.addView(mMessageView);
        root.addView(buttons);
        // The content is set here, so every view exists before show() and the getters may be used
        // right after construction.
        setContentView(root);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public TextView getNegativeView() {
        return mNegativeView;
    }

    public TextView getPositiveView() {
        return mPositiveView;
    }
}
