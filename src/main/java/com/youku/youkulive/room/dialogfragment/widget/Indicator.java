/*
 * Wraps a rounded, coloured text view in a popup window that takes no focus and no touches,
 * created once from the constructor. The seek bar sets the text and calls show with the thumb
 * position on each move, then calls hide when the touch ends. show places the popup relative to
 * the seek bar view.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The bubble above the thumb of an {@link IndicatorSeekBar} that shows the value while dragging.
 */
public class Indicator {
    protected final Context mContext;
    protected final IndicatorSeekBar mSeekBar;
    protected final BuilderParams p;
    protected TextView mIndicatorText;
    private PopupWindow mPopup;

    public Indicator(Context context, IndicatorSeekBar indicatorSeekBar, BuilderParams builderParams) {
        mContext = context;
        mSeekBar = indicatorSeekBar;
        p = builderParams;
        // initIndicator runs from the constructor, so an override runs before a subclass's own
        // field initialisers.
        initIndicator();
    }

    /** Makes the bubble's text view; subclasses style it after calling this. */
    protected void initIndicator() {
        mIndicatorText = new TextView(mContext);
        mIndicatorText.setGravity(Gravity.CENTER);
        mIndicatorText.setTextColor(p.mIndicatorTextColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(p.mIndicatorColor);
        bg.setCornerRadius(IndicatorUtils.dp2px(mContext, 4));
        mIndicatorText.setBackground(bg);
        // false makes the popup not focusable, and setTouchable(false) lets touches pass to the
        // window below, so the drag keeps reaching the seek bar.
        mPopup = new PopupWindow(mIndicatorText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopup.setTouchable(false);
    }

    public void setIndicatorText(String indicatorText) {
        // Guards against an override of initIndicator that leaves the text view null.
        if (mIndicatorText != null) {
            mIndicatorText.setText(indicatorText);
        }
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    /** Shows (or moves) the bubble centred over thumbX, a position inside the seek bar. */
    void show(float thumbX) {
        // Does nothing until the seek bar is attached to a window and has a window token.
        if (mPopup == null || mSeekBar.getWindowToken() == null) {
            return;
        }
        // The text is measured with no size limit, so the width and height used below match the
        // current text.
        mIndicatorText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the bubble on the thumb: with thumbX 100 and a 40 px wide bubble, x is 80.
        int x = (int) (thumbX - mIndicatorText.getMeasuredWidth() / 2f);
        // showAsDropDown places the popup below its anchor, so this offset lifts it by the bar
        // height plus the bubble height and puts its bottom edge on the bar's top. For a 48 px bar
        // and a 30 px bubble, y is -78.
        int y = -mSeekBar.getHeight() - mIndicatorText.getMeasuredHeight();
        if (mPopup.isShowing()) {
            // A popup that is already open is moved in place rather than reopened; -1 keeps its
            // current width and height.
            mPopup.update(mSeekBar, x, y, -1, -1);
        } else {
            mPopup.showAsDropDown(mSeekBar, x, y);
        }
    }

    void hide() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }
}
