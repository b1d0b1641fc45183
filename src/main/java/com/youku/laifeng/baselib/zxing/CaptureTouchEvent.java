package com.youku.laifeng.baselib.zxing;

import android.view.MotionEvent;

/**
 * Event used for touching the camera.
 */
public interface CaptureTouchEvent {
    /**
     * Returns true when the touch is consumed, as Android touch handlers do.
     */
    boolean onTouchEvent(MotionEvent event);
}
