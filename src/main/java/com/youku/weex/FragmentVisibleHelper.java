/*
 * Merges a fragment-style user-visible hint with lifecycle start, resume, pause and stop events
 * into one onVisible/onInVisible stream for a single listener. A visible event fires only when the
 * hint is true and the owner is started or resumed. Hint changes made while stopped are only
 * stored, and they take effect at the next onStart. The two called flags flip each other, so
 * repeated signals in the same direction are dropped and callbacks always alternate. For example,
 * with the hint set true before start, onStart fires onVisible and the following onResume is
 * suppressed.
 */
package com.youku.weex;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.alibaba.analytics.utils.Logger;

public class FragmentVisibleHelper implements LifecycleObserver {
    private static final String TAG = "VipVisibleHelper";
    private IVisibleListener mListener;
    /**
     * The last hint passed to setUserVisibleHint; it starts as false, so no lifecycle event
     * dispatches until it is set true.
     */
    private boolean mIsVisibleToUser;
    /**
     * Is true between onStart and onStop, and decides whether a hint change dispatches at once or
     * waits.
     */
    private boolean mStarted = false;
    /**
     * This flag and the next are the dedupe state: a dispatch is skipped while its own flag is
     * set, and each dispatch clears the opposite flag.
     */
    private volatile boolean mIsCalledVisible = false;
    private volatile boolean mIsCalledInvisible = false;

    public void setListener(IVisibleListener listener) {
        mListener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "onResume() called："));
        if (mIsVisibleToUser) {
            dispatchVisible();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "onPause() called："));
        if (mIsVisibleToUser) {
            dispatchInvisible();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "onStart() called"));
        mStarted = true;
        if (mIsVisibleToUser) {
            dispatchVisible();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "onStop() called"));
        if (mIsVisibleToUser) {
            dispatchInvisible();
        }
        // This is cleared after dispatching, so later hint changes only update the stored value
        // until the next onStart.
        mStarted = false;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]："));
        mIsVisibleToUser = isVisibleToUser;
        // When the owner is not started, the hint is only recorded; onStart or onResume reads it
        // later.
        if (mStarted) {
            if (mIsVisibleToUser) {
                dispatchVisible();
            } else {
                dispatchInvisible();
            }
        }
    }

    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }

    private void dispatchVisible() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "dispatchVisible() called mIsCalledVisible = [" + mIsCalledVisible + "] mIsCalledInvisible = [" + mIsCalledInvisible + "] "));
        // If a visible event was already sent, this call is a no-op, for example onResume right
        // after onStart.
        if (!mIsCalledVisible) {
            mIsCalledVisible = true;
            mIsCalledInvisible = false;
            if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "dispatchVisible() called onVisible"));
            if (mListener != null) {
                mListener.onVisible();
            }
        }
    }

    private void dispatchInvisible() {
        if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "dispatchInvisible() called mIsCalledVisible = [" + mIsCalledVisible + "] mIsCalledInvisible = [" + mIsCalledInvisible + "] "));
        // Both onPause and onStop reach this method, but only the first of them notifies the
        // listener.
        if (!mIsCalledInvisible) {
            mIsCalledInvisible = true;
            mIsCalledVisible = false;
            if (Logger.isDebug()) Logger.d(TAG, String.format("%-60s %s", FragmentVisibleHelper.this.toString(), "dispatchInvisible() called onInVisible"));
            if (mListener != null) {
                mListener.onInVisible();
            }
        }
    }

    /**
     * Implemented by the owner; at most one instance is held, and setting a new one replaces the
     * old.
     */
    public interface IVisibleListener {
        void onVisible();

        void onInVisible();
    }
}
