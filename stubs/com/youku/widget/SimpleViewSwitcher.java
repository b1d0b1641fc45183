// Stand-in for the Youku widget SDK's view switcher (com.youku.widget.SimpleViewSwitcher): shows one child at a time.
package com.youku.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleViewSwitcher extends FrameLayout {
    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
