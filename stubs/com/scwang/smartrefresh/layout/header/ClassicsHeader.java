// Stand-in for SmartRefreshLayout's ClassicsHeader (library not served): the pull header's place in the layout.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassicsHeader extends FrameLayout {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
