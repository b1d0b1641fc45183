/*
 * Connects a clearable root view to a set of bound views. The constructor sets the root's clear
 * side to "RIGHT" and registers a position callback that moves each bound view to the reported
 * offset. It also gives the root empty clear-event handlers. bind and unbind manage an
 * insertion-ordered set that skips null and duplicates. The other methods forward to the root.
 */
package com.youku.youkulive.room.widgets.clearscreen;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Swipe-to-clear: the root view reports the content's horizontal position while it is swiped and
 * the bound views follow it sideways; unbound views are put back.
 */
public class ClearScreenHelper {
    private final IClearRootView mRootView;
    /**
     * A LinkedHashSet, so a view bound twice is moved once, and views move in bind order.
     */
    private final Set<View> mClearList = new LinkedHashSet<>();

    public ClearScreenHelper(Context context, IClearRootView root) {
        mRootView = root;
        mRootView.setClearSide("RIGHT");
        mRootView.setIPositionCallBack(new IPositionCallBack() {
            @Override
            public void onPositionChange(int x, int y) {
                for (View v : mClearList) {
                    // The translation is set, not added: a report of x = 300 puts every bound view
                    // 300 px from its layout spot.
                    v.setTranslationX(x);
                    v.setTranslationY(y);
                }
            }
        });
        // These are empty handlers; setIClearEvent passes the root a different one.
        mRootView.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
            }

            @Override
            public void onRecovery() {
            }
        });
    }

    /**
     * A view bound mid-swipe takes the current offset only at the next position report.
     */
    public void bind(View... views) {
        for (View v : views) {
            if (v != null) {
                mClearList.add(v);
            }
        }
    }

    public void unbind(View... views) {
        for (View v : views) {
            // Only views that were actually bound get their translation reset to zero.
            if (v != null && mClearList.remove(v)) {
                v.setTranslationX(0);
                v.setTranslationY(0);
            }
        }
    }

    public void setIClearEvent(IClearEvent clearEvent) {
        mRootView.setIClearEvent(clearEvent);
    }

    public void setSlideEnabled(boolean enabled) {
        mRootView.setSlideEnabled(enabled);
    }

    public void clearScreen() {
        mRootView.clearScreen();
    }

    /** "LANDSCAPE" or "PORTRAIT". */
    public void setClearMode(String mode) {
        mRootView.setClearMode(mode);
    }
}
