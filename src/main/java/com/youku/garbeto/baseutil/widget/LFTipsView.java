package com.youku.garbeto.baseutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bubble text of a tips popup.
 */
public class LFTipsView extends TextView {

    public LFTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
