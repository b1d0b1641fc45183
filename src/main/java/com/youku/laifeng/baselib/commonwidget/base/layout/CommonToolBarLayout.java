/*
 * Builds its three TextViews in code and forwards taps on the left and right ones to a single
 * LeftRightListener. The centre title is set through setCenterTitle(). The constructor taking an
 * AttributeSet is the only one, as used when inflating from XML.
 */
package com.youku.laifeng.baselib.commonwidget.base.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, a title in the middle and a button on the right.
 */
public class CommonToolBarLayout extends RelativeLayout {

    public interface LeftRightListener {
        void leftClick(View view);

        void rightClick(View view);
    }

    private final TextView mLeft;
    private final TextView mCenter;
    private final TextView mRight;
    private LeftRightListener mListener;

    public CommonToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twelve dp converted to pixels: at density 2.0 the side padding is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mLeft = new TextView(context);
        mLeft.setText("返回");
        mLeft.setGravity(Gravity.CENTER);
        mLeft.setPadding(pad, 0, pad, 0);
        // The side buttons take the bar's full height, so the whole height is tappable.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeft, lp);
        mCenter = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCenter, lp);
        mRight = new TextView(context);
        mRight.setGravity(Gravity.CENTER);
        mRight.setPadding(pad, 0, pad, 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, lp);
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setLeftRightListener(), or after it is given null, are ignored.
                if (mListener != null) mListener.leftClick(v);
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.rightClick(v);
            }
        });
    }

    /** Title text in sp with a colour resource. */
    public void setCenterTitle(int textSizeSp, int colorRes, String title) {
        mCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // colorRes is a colour resource id resolved here, not a colour value.
        mCenter.setTextColor(getResources().getColor(colorRes));
        mCenter.setText(title);
    }

    public void setLeftRightListener(LeftRightListener listener) {
        // Replaces any earlier listener; the same listener gets both left and right taps.
        mListener = listener;
    }
}
