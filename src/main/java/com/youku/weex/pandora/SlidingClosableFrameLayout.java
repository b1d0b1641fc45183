/*
 * Lets the first child be dragged off-screen to dismiss it, using ViewDragHelper. Touch events go
 * to the helper while dragging is enabled, and DragCallback limits movement to the one axis chosen
 * by mSlidingCloseMode. On release the callback settles the child either out or back, and
 * computeScroll drives that settle frame by frame. open() puts the child back and clears mClosed
 * so it can be dragged again.
 */
package com.youku.weex.pandora;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose content the user can drag away to close it: down in mode 8, to the right in any
 * other mode. Let go past a third of the size, the content slides out and the listener is told;
 * otherwise it slides back.
 */
public class SlidingClosableFrameLayout extends FrameLayout {

    public interface OnSlidingCloseListener {
        void onSlidingClosed();
    }

    private static final int MODE_DOWN = 8;

    /**
     * Created in the constructor with this layout as its parent; all interception, dragging and
     * settling go through it.
     */
    private final ViewDragHelper mDragHelper;
    private OnSlidingCloseListener mListener;
    /**
     * When false, the helper neither intercepts nor processes touches, and no view can be
     * captured.
     */
    private boolean mSupportDrag = true;
    /**
     * Defaults to the downward mode; any other value means a rightward drag.
     */
    private int mSlidingCloseMode = MODE_DOWN;
    /**
     * In the horizontal mode, lets the child move this many pixels left of the padding edge.
     */
    private int mShadowWidth;
    /**
     * Set once a release decides to close; it blocks further captures until open() resets it.
     */
    private boolean mClosed;

    public SlidingClosableFrameLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShadowWidth(int shadowWidth) {
        mShadowWidth = shadowWidth;
    }

    public void setIsSupportDrag(boolean supportDrag) {
        mSupportDrag = supportDrag;
    }

    public void setSlidingCloseMode(int mode) {
        mSlidingCloseMode = mode;
    }

    public void setOnSlidingCloseListener(OnSlidingCloseListener listener) {
        mListener = listener;
    }

    /** Puts the content back in place (sliding when animate is true). */
    public void open(boolean animate) {
        mClosed = false;
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        // smoothSlideViewTo returns true while movement remains, and computeScroll then carries it
        // on; when it returns false, or animate is false, the child is offset at once.
        if (animate && mDragHelper.smoothSlideViewTo(child, getPaddingLeft(), getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Offsets by the difference so the child lands at the padding corner; for example,
            // left 300 with padding 0 moves the child by -300.
            child.offsetLeftAndRight(getPaddingLeft() - child.getLeft());
            child.offsetTopAndBottom(getPaddingTop() - child.getTop());
        }
    }

    private boolean isVertical() {
        return mSlidingCloseMode == MODE_DOWN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSupportDrag && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSupportDrag) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so the later move and up events keep reaching
        // the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances the settle by one frame, and the invalidate schedules
        // the next computeScroll until the settle ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSupportDrag && !mClosed;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // In the vertical mode the child can move down but never above the top padding; in the
            // horizontal mode its top stays where it is.
            return isVertical() ? Math.max(getPaddingTop(), top) : child.getTop();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // In the horizontal mode the child can move right, and at most mShadowWidth pixels
            // left of the padding; in the vertical mode its left stays where it is.
            return isVertical() ? child.getLeft() : Math.max(getPaddingLeft() - mShadowWidth, left);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range only on the active axis lets the helper start a drag on that axis
            // alone.
            return isVertical() ? getHeight() : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isVertical() ? 0 : getWidth();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // Only the distance decides and velocity is ignored; for example, with a height of 900
            // in mode 8, a drag of 301 px down closes and 300 px goes back.
            boolean close = isVertical() ? child.getTop() - getPaddingTop() > getHeight() / 3
                    : child.getLeft() - getPaddingLeft() > getWidth() / 3;
            // Closing slides the child to x = width in the horizontal mode or y = height in the
            // vertical mode; otherwise it returns to the padding corner.
            int left = !close || isVertical() ? getPaddingLeft() : getWidth();
            int top = close && isVertical() ? getHeight() : getPaddingTop();
            mDragHelper.settleCapturedViewAt(left, top);
            ViewCompat.postInvalidateOnAnimation(SlidingClosableFrameLayout.this);
            if (close) {
                // The listener is told at release, before the slide-out animation has finished.
                mClosed = true;
                if (mListener != null) {
                    mListener.onSlidingClosed();
                }
            }
        }
    }
}
