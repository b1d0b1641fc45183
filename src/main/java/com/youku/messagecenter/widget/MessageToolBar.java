/*
 * Lays out three TextViews in a FrameLayout by gravity: back at the start, title centered and an
 * extra button at the end. All are built in code, so no layout file is needed. Callers reach the
 * views through the getters to set text, visibility and click listeners.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The message pages' title bar: a back button on the left, the title in the middle and an optional
 * button on the right.
 */
public class MessageToolBar extends FrameLayout {
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    public MessageToolBar(Context context) {
        this(context, null);
    }

    public MessageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp to pixels for the current screen, for example 24 px at density 2.0. This
        // padding goes on every side of both buttons, which also enlarges their tappable bounds.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLeftView = new TextView(context);
        mLeftView.setText("<");
        // The one-argument setTextSize is in sp, so the sizes 20 and 17 scale with the user's font
        // setting.
        mLeftView.setTextSize(20);
        mLeftView.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mRightView = new TextView(context);
        mRightView.setPadding(pad, pad, pad, pad);
        // The right button starts GONE and takes no space until a caller makes it visible.
        mRightView.setVisibility(GONE);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        // Centered on the full width of the bar, independent of the buttons. FrameLayout lets
        // children overlap, so a long title can run under them.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
