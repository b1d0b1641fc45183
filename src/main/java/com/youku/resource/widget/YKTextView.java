package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class YKTextView extends TextView {

    public YKTextView(Context context) {
        super(context);
    }

    public YKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set-up of a subclass from its attributes; the plain text view has none. */
    public void init(Context context, AttributeSet attrs) {
    }
}
