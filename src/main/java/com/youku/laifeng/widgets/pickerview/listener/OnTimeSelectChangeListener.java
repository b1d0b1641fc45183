/*
 * A callback whose onTimeSelectChanged receives the selected Date.
 */
package com.youku.laifeng.widgets.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
