/*
 * Wraps content in a FrameLayout that passes every touch event to ClickManager before normal
 * dispatch.
 */
package com.youku.android.ykgodviewtracker;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so ClickManager sees every touch.
 */
public class YKTrackerFrameLayout extends FrameLayout {

    public YKTrackerFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A view built with a non-Activity context forwards nothing, but it still dispatches
        // normally.
        if (getContext() instanceof Activity) {
            ClickManager.getInstance().eventAspect((Activity) getContext(), ev);
        }
        // Returned unchanged, so the tracking hook never consumes or alters touch handling.
        return super.dispatchTouchEvent(ev);
    }
}
