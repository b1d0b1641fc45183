/*
 * Collects picker options through chainable setters, each of which returns the builder, and
 * build() hands them all to the TimePickerView constructor. Until changed, the picker shows year,
 * month and day, is not a dialog, and closes on a touch outside.
 */
package com.youku.laifeng.widgets.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.youku.laifeng.widgets.pickerview.listener.OnTimeSelectListener;
import com.youku.laifeng.widgets.pickerview.view.TimePickerView;

/**
 * Sets up a {@link TimePickerView}: which columns it has (year, month, day, hour, minute, second),
 * whether it is a dialog, what cancel does and whether a touch outside closes it.
 */
public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    /**
     * One flag per column, in the order year, month, day, hour, minute, second.
     */
    private boolean[] mType = new boolean[]{true, true, true, false, false, false};
    private boolean mIsDialog;
    private View.OnClickListener mCancelListener;
    private int mItemVisibleCount = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private boolean mAlphaGradient;
    private boolean mOutSideCancelable = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The columns shown: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        // As TimePickerView reads this array, a shorter array hides the columns it does not cover,
        // and null hides every column.
        mType = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        // When set, this listener replaces the default cancel action, so it must dismiss the
        // picker itself.
        mCancelListener = cancelListener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        mItemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOutSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new view from the builder's values at that moment.
        return new TimePickerView(mContext, mListener, mType, mIsDialog, mCancelListener, mItemVisibleCount,
                mLineSpacingMultiplier, mAlphaGradient, mOutSideCancelable);
    }
}
