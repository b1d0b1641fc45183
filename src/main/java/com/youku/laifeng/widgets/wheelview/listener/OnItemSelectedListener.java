/*
 * A callback whose onItemSelected receives the int index of the selected wheel item.
 */
package com.youku.laifeng.widgets.wheelview.listener;

/**
 * WheelView 选中项监听
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
