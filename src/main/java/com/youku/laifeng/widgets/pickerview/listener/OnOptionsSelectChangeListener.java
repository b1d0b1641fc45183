/*
 * A callback whose onOptionsSelectChanged receives three int option values.
 */
package com.youku.laifeng.widgets.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
