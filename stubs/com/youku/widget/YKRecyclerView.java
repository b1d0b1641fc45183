// Stand-in for the Youku widget SDK's RecyclerView (com.youku.widget.YKRecyclerView): the plain RecyclerView.
package com.youku.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class YKRecyclerView extends RecyclerView {
    public YKRecyclerView(Context context) {
        super(context);
    }

    public YKRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
