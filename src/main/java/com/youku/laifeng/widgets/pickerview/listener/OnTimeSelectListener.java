/*
 * A callback whose onTimeSelect receives a Date and a View.
 */
package com.youku.laifeng.widgets.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
