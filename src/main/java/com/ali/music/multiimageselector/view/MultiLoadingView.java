package com.ali.music.multiimageselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a picture loads: start shows it, destory hides it for good.
 */
public class MultiLoadingView extends ProgressBar {
    public MultiLoadingView(Context context) {
        super(context);
    }

    public MultiLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void destory() {
        setVisibility(GONE);
    }
}
