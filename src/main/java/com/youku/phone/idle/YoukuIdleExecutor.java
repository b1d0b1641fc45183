package com.youku.phone.idle;

/**
 * Runs the idle-time work once the app's start is over; start() is true only the first time.
 */
public enum YoukuIdleExecutor {
    instance;

    private IdleStartCallback mCallback;
    private boolean mStarted = false;

    public void setIdleStartCallback(IdleStartCallback callback) {
        mCallback = callback;
    }

    public synchronized boolean start() {
        if (mStarted) {
            return false;
        }
        mStarted = true;
        if (mCallback != null) {
            mCallback.onStart();
        }
        return true;
    }
}
