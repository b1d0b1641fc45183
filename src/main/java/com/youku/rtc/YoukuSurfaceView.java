/*
 * A video rendering surface that forwards its constructors to SophonSurfaceView, so it can be
 * built in code or inflated from layout XML through the AttributeSet constructor.
 */
package com.youku.rtc;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.sdk.SophonSurfaceView;

public class YoukuSurfaceView extends SophonSurfaceView {
    public YoukuSurfaceView(Context context) {
        super(context);
    }

    public YoukuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
