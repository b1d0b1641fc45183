/*
 * Resizes a video view so that a fixed 750x1334 frame fills the view's height in portrait and is
 * cropped equally on both sides. The work is posted to the view's message queue, so it runs later
 * on the UI thread and reads the size the view has at that point.
 */
package com.youku.youkulive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.youku.youkulive.utils.MyLog;

public class FullScreenVideoView extends VideoView {

    private static final String TAG = "FullScreenVideoView";

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initPortraitFullSurfaceView() {
        this.post(new Runnable() {
            @Override
            public void run() {
                int mMaxWidth = FullScreenVideoView.this.getWidth();
                int mMaxHeight = FullScreenVideoView.this.getHeight();
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                float mScalex = mMaxWidth / 750.0f;
                float mScaley = mMaxHeight / (float)(1334);

                // fill the height with a 750x1334 source, centering horizontally
                int mVideoWidth = (int)(750 * mScaley);
                int mVideoHeight = mMaxHeight;
                mLayoutParams.width = mVideoWidth;
                mLayoutParams.height = mVideoHeight;

                // For example, a 720x1600 view gives a width of (int)(750 * 1600 / 1334) = 899 and
                // a margin of -(899 - 720) / 2 = -89. This shifts the wider video left so it stays
                // centered.
                mLayoutParams.leftMargin = -(mVideoWidth - mMaxWidth) / 2;
                FullScreenVideoView.this.setLayoutParams(mLayoutParams);

                MyLog.i(TAG, "mMaxWidth= " + mMaxWidth);
                MyLog.i(TAG, "mMaxHeight= " + mMaxHeight);
                MyLog.i(TAG, "mSrcWidth= " + (750));
                MyLog.i(TAG, "mSrcHeight= " + (1334));
                MyLog.i(TAG, "mVideoWidth= " + mVideoWidth);
                MyLog.i(TAG, "mVideoHeight= " + mVideoHeight);
            }
        });
    }

}
