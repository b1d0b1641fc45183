/*
 * A callback whose onOptionsSelect receives three int option values and a View.
 */
package com.youku.laifeng.widgets.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
