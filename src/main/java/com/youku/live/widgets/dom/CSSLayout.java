package com.youku.live.widgets.dom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container view of the widget engine: children are placed by their CSSLayout.LayoutParams
 * (one set for portrait, one for landscape).
 */
public class CSSLayout extends FrameLayout {

    public CSSLayout(Context context) {
        super(context);
    }

    public CSSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSSLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
