package com.youku.live.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * The place a live room plays its big gift animations. The animation renderer (SVGA) is not in
 * this app, so a play is answered with an error (file missing, or no renderer) and nothing is
 * drawn.
 */
public class AnimationView extends FrameLayout {

    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_NO_RENDERER = 2;

    private IAnimationCallback mCallback;
    private int mLoopCount;

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    public void setAnimationCallback(IAnimationCallback callback) {
        mCallback = callback;
    }

    public void play(AnimationFileType type, String path) {
        if (mCallback == null) {
            return;
        }
        if (path == null || !new File(path).exists()) {
            mCallback.onAnimationError(new AnimationError(ERROR_FILE_NOT_FOUND, "no animation file: " + path));
        } else {
            mCallback.onAnimationError(new AnimationError(ERROR_NO_RENDERER, "cannot play " + type));
        }
    }
}
