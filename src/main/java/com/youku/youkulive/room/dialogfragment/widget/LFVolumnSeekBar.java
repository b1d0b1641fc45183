/*
 * Volume seek bar that shows its progress as a percentage and measures itself with a 170dp
 * preferred width. When the indicator is enabled it uses LFVolumnIndicator.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LFVolumnSeekBar extends IndicatorSeekBar{
    public LFVolumnSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LFVolumnSeekBar(Context context) {
        super(context);
    }

    public LFVolumnSeekBar(Builder builder) {
        super(builder);
    }

    @Override
    public int getProgress() {
        return super.getProgress();
    }

    @Override
    String getProgressString() {
        // For example, progress 35 yields "35%".
        return getProgress()+"%";
    }

    @Override
    protected void measureIndicator(int widthMeasureSpec) {
        // The bar height is the tallest custom drawable plus the vertical padding, rounded; the
        // text height is added on top of it below.
        int height = Math.round(mCustomDrawableMaxHeight + 0.5f + getPaddingTop() + getPaddingBottom());
        int width = IndicatorUtils.dp2px(mContext,170.0f);
        // resolveSize lets an exact width from the parent win, and caps the 170dp at the parent's
        // limit when the spec is at-most.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), mTextHeight + height);
        initSeekBarInfo();
        if (p.mShowIndicator) {
            // The indicator is created on the first measure pass that needs it and reused on later
            // passes.
            if (mIndicator == null) {
                mIndicator = new LFVolumnIndicator(mContext, this, p);
            }
        }
    }
}
