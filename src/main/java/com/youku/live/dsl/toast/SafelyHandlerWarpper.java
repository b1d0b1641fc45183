package com.youku.live.dsl.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps a toast's own handler so a window token that went away (API 24/25) doesn't crash the app.
 */
public class SafelyHandlerWarpper extends Handler {
    private final Handler mImpl;

    public SafelyHandlerWarpper(Handler impl) {
        super(impl.getLooper());
        mImpl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // the toast's window is gone: nothing to show
        }
    }

    @Override
    public void handleMessage(Message msg) {
        mImpl.handleMessage(msg);
    }
}
