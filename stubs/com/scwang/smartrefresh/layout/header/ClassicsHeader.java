// Stand-in for SmartRefreshLayout's ClassicsHeader (library not served): the pull header's place in the layout, with
// the "last updated" line it shows.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicsHeader extends FrameLayout {
    private final TextView mLastUpdateText;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastUpdateText = new TextView(context);
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ClassicsHeader setLastUpdateText(CharSequence text) {
        mLastUpdateText.setText(text);
        return this;
    }
}
