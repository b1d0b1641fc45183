package com.youku.youkulive.room.widgets.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard of the room activity: the part of the window's height that is not visible
 * any more. start() begins watching the window's layout, close() stops; the observer is told each
 * change.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private KeyboardHeightObserver mObserver;
    private View mRootView;
    private int mLastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    public void start() {
        if (mRootView == null && mActivity != null && mActivity.getWindow() != null) {
            mRootView = mActivity.getWindow().getDecorView();
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void close() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mRootView = null;
        }
        mObserver = null;
    }

    @Override
    public void onGlobalLayout() {
        if (mRootView == null) {
            return;
        }
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        int height = Math.max(0, mRootView.getRootView().getHeight() - visible.bottom);
        if (height != mLastHeight) {
            mLastHeight = height;
            if (mObserver != null) {
                mObserver.onKeyboardHeightChanged(height, mActivity.getResources().getConfiguration().orientation);
            }
        }
    }
}
