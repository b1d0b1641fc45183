/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue inclusive, mapping
 * index i to minValue + i.
 */
package com.youku.laifeng.widgets.pickerview.adapter;

import com.youku.laifeng.widgets.wheelview.adapter.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    /**
     * Default constructor
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // An out-of-range index yields 0 rather than null.
        return 0;
    }

    @Override public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        int result = -1;
        try {
            // Reverses getItem: with minValue 1, item 5 gives index 4; a null or non-Integer
            // argument leaves -1.
            result = (int) o - minValue;
        } catch (Exception e) {
        }
        return result;
    }
}
