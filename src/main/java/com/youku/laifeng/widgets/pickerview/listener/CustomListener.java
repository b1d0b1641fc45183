/*
 * A one-method callback that customLayout hands a View.
 */
package com.youku.laifeng.widgets.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
