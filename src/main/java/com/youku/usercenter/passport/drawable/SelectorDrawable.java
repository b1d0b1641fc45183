/*
 * StateListDrawable whose states can each carry a ColorFilter, applied whenever that state's
 * drawable is selected.
 */
package com.youku.usercenter.passport.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

public class SelectorDrawable extends StateListDrawable {

    private int mCurrentIndex = -1;

    /**
     * Counts states added so far; this equals the index the next child gets, which keys
     * mColorFilters.
     */
    private int mChildCount = 0;
    private SparseArray<ColorFilter> mColorFilters = new SparseArray<ColorFilter>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);

        mChildCount ++;
    }

    public void addStateWithColorFilter(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        int currChild = mChildCount;

        addState(stateSet, drawable);

        mColorFilters.put(currChild, colorFilter);
    }

    /**
     * Applies the new index's filter first. If the switch fails, the previous filter is restored;
     * if nothing is current, the index resets to -1 with no filter. States added without a filter
     * get null.
     */
    @Override
    public boolean selectDrawable(int idx) {
        if (mCurrentIndex != idx) {
            setColorFilter(getColorFilterAt(idx));
        }

        boolean result = super.selectDrawable(idx);
        if (getCurrent() != null) {
            mCurrentIndex = result ? idx : mCurrentIndex;
            if (!result) setColorFilter(getColorFilterAt(mCurrentIndex));
        } else if (getCurrent() == null) {
            mCurrentIndex = -1;
            setColorFilter(null);
        }

        return result;
    }

    private ColorFilter getColorFilterAt(int idx) {
        return mColorFilters != null ? mColorFilters.get(idx) : null;
    }

}
