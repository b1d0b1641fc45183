package com.youku.live.interactive.gift.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gift panel's name for the base library's grid that shows all its rows (no scrolling of its own).
 */
public class NoScrollGridView extends com.youku.laifeng.baseutil.widget.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
