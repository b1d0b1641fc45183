/*
 * A one-method callback with no arguments, named onTimeSelectChanged.
 */
package com.youku.laifeng.widgets.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
