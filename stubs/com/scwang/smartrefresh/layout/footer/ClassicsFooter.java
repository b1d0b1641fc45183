// Stand-in for SmartRefreshLayout's ClassicsFooter (library not served): the load-more footer's place in the layout.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassicsFooter extends FrameLayout {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
