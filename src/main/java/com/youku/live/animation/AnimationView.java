package com.youku.live.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;

/**
 * The room's big-gift animation area: plays an animation file from disk the set number of times
 * and reports start, end and errors to its callback.
 */
public class AnimationView extends FrameLayout {
    private int mLoopCount = 1;
    private IAnimationCallback mCallback;

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void setAnimationCallback(IAnimationCallback callback) {
        mCallback = callback;
    }

    public void play(AnimationFileType type, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || type != AnimationFileType.TYPE_SVGA) {
            if (mCallback != null) {
                mCallback.onAnimationError(new AnimationError(path, file == null || !file.isFile() ? "no such file" : "unsupported type " + type));
            }
            return;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.onAnimationError(new AnimationError(path, e.toString()));
            }
            return;
        }
        final SVGAAnimationView view = new SVGAAnimationView(getContext());
        view.setLoops(mLoopCount);
        view.setVideoItem(new SVGAVideoEntity(data));
        view.setCallback(new SVGACallback() {
            public void onPause() {
            }

            public void onFinished() {
                removeView(view);
                if (mCallback != null) {
                    mCallback.onAnimationEnd();
                }
            }

            public void onRepeat() {
            }

            public void onStep(int frame, double percentage) {
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mCallback != null) {
            mCallback.onAnimationStart();
        }
        view.startAnimation();
    }
}
