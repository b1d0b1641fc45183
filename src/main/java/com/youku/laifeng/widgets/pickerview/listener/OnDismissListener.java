/*
 * A callback whose onDismiss receives an untyped Object.
 */
package com.youku.laifeng.widgets.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
