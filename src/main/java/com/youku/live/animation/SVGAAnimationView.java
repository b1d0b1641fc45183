package com.youku.live.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * A view that plays an SVGA animation the given number of times and tells its callback when it is
 * done. Frames come from the SVGA player; with none decoded the play ends at once.
 */
public class SVGAAnimationView extends ImageView {
    private int mLoops = 1;
    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;

    public SVGAAnimationView(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** Plays the item's loops; no frames are decoded, so each loop ends at once. */
    public void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                for (int i = 1; i < mLoops; i++) {
                    mCallback.onRepeat();
                }
                mCallback.onStep(0, 1.0);
                mCallback.onFinished();
            }
        });
    }
}
