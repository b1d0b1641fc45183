/*
 * Plays an array of drawable resources in an ImageView by reposting one runnable on a main-thread
 * handler every 1000/fps ms. start resets to the first frame. Each run shows the current frame and
 * advances, then wraps round when looping, stops otherwise, or reschedules. stop clears the
 * running flag and any pending posts.
 */
package com.youku.laifeng.baseutil.widget.frameanimation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays drawable frames in an ImageView at a fixed rate, once or (setLoop) over and over, until
 * stopped.
 */
public class FramesSequenceAnimation {
    private final ImageView mImageView;
    private final int[] mFrames;
    private final long mDelayMillis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoop;
    private boolean mRunning;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Lets a post that is already running or queued end quietly after stop.
            if (!mRunning) {
                return;
            }
            mImageView.setImageResource(mFrames[mIndex]);
            mIndex++;
            if (mIndex >= mFrames.length) {
                if (!mLoop) {
                    mRunning = false;
                    return;
                }
                mIndex = 0;
            }
            mHandler.postDelayed(this, mDelayMillis);
        }
    };

    public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
        mImageView = imageView;
        mFrames = frames;
        // An fps below 1 is clamped to 1, and the division is an integer one: 24 fps gives 41 ms.
        mDelayMillis = 1000 / Math.max(fps, 1);
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void start() {
        if (mRunning || mFrames.length == 0) {
            return;
        }
        mRunning = true;
        mIndex = 0;
        mHandler.post(mNextFrame);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mNextFrame);
    }
}
