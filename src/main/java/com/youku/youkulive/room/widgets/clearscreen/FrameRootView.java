/*
 * Moves the room's content sideways by reporting an x position to the position callback while the
 * user drags horizontally, then animates it to a resting place. Interception on down and move
 * events decides whether a drag belongs to this view. onTouchEvent then follows the drag and, on
 * release, picks the end position. The animator reports each frame and, when the content reaches
 * the far edge, fires the clear or recovery event and swaps the side. mDownX, mEndX and
 * mOrientation are shared by all three paths.
 */
package com.youku.youkulive.room.widgets.clearscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Swipe-to-clear container for frame layouts (the room's root), as LinearRootView is for linear ones. setClearSide, setIPositionCallBack and setIClearEvent must all be
 * called before touches arrive, because they are used without null checks.
 */
public class FrameRootView extends FrameLayout implements IClearRootView {
    /**
     * Pixels a drag must pass toward the current side before it counts. It is also subtracted from
     * reported positions, so the content starts moving from zero.
     */
    private final int MIN_SCROLL_SIZE = 50;
    private final int LEFT_SIDE_X = 0;
    /**
     * Screen width, read once at construction. It is the right resting place, and a third of it is
     * the release threshold.
     */
    private final int RIGHT_SIDE_X = getResources().getDisplayMetrics().widthPixels;
    private int mDownX;
    private int mEndX;
    private ValueAnimator mEndAnimator;
    /**
     * isCanSrcoll is set when a move is intercepted and cleared when an animation ends.
     * isTouchWithAnimRuning records whether the gesture began during an animation, which blocks
     * interception for that whole gesture.
     */
    private boolean isCanSrcoll, isTouchWithAnimRuning;
    /**
     * "RIGHT" while the content shows and can be swiped right to clear. It becomes "LEFT" once
     * clearing ends, so the next swipe brings the content back.
     */
    private String mOrientation;
    private IPositionCallBack mIPositionCallBack;
    private IClearEvent mIClearEvent;

    @Override
    public void setIPositionCallBack(IPositionCallBack callBack) {
        this.mIPositionCallBack = callBack;
    }

    @Override
    public void setIClearEvent(IClearEvent clearEvent) {
        mIClearEvent = clearEvent;
    }

    private boolean mSlideEnabled = true;

    @Override
    public void setSlideEnabled(boolean isSlideEnabled) {
        mSlideEnabled = isSlideEnabled;
    }

    /** Slides the content out to the far side (or back, when it is already cleared). */
    @Override
    public void clearScreen() {
        if (mEndAnimator.isRunning()) {
            return;
        }
        // The last settled position is where the content currently rests.
        mDownX = mEndX;
        mEndX = mOrientation.equals("RIGHT") ? RIGHT_SIDE_X : LEFT_SIDE_X;
        mEndAnimator.start();
    }

    public FrameRootView(Context context) {
        this(context, null);
    }

    public FrameRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mEndAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        mEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (Float) valueAnimator.getAnimatedValue();
                // Each frame interpolates linearly from mDownX to mEndX; for example, going from
                // 250 to 1080 at percent 0.5 reports 665.
                int path = mEndX - mDownX;
                mIPositionCallBack.onPositionChange((int) (mDownX + (path * percent)), 0);
            }
        });
        mEndAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only arriving at the far edge fires an event and flips the side; springing back
                // to the starting edge fires nothing.
                if (mOrientation.equals("RIGHT") && mEndX == RIGHT_SIDE_X) {
                    mIClearEvent.onClearEnd();
                    mOrientation = "LEFT";
                } else if (mOrientation.equals("LEFT") && mEndX == LEFT_SIDE_X) {
                    mIClearEvent.onRecovery();
                    mOrientation = "RIGHT";
                }
                mDownX = mEndX;
                isCanSrcoll = false;
            }
        });//动画状态变化
    }

    @Override
    public void setClearMode(String mode) {

    }

    @Override
    public void setClearSide(String orientation) {
        this.mOrientation = orientation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int moveX = (int) event.getX();
        int offsetX = moveX - mDownX;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (isGreaterThanMinSize(mDownX, moveX)) {
                    if (isCanSrcoll) {
                        mIPositionCallBack.onPositionChange(getPositionChangeX(offsetX), 0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (isCanSrcoll) {
                    if (isGreaterThanMinSize(mDownX, moveX)) {
                        mDownX = getPositionChangeX(offsetX);//移动够大时，会动画前先置位
                        // mEndX changes only past a third of the width; otherwise it keeps the
                        // last settled edge and the content springs back. With width 1080, a 400
                        // px drag right sets mEndX to 1080.
                        fixPostion(offsetX);
                    } else {
                        // A short drag starts the animation from the side's resting edge: 0 for
                        // RIGHT, RIGHT_SIDE_X for LEFT.
                        mDownX = getPositionChangeX(MIN_SCROLL_SIZE);
                    }
                    mEndAnimator.start();
                }
                break;
        }//处理move, up事件
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int moveX = (int) event.getX();
        boolean isIntercept = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Down events always pass through here, so the gesture's starting x is recorded
                // before onTouchEvent measures from it.
                isTouchWithAnimRuning = mEndAnimator.isRunning();
                mDownX = moveX;
                isIntercept = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSlideEnabled && isGreaterThanMinSize(mDownX, moveX) && !isTouchWithAnimRuning) {
                    isIntercept = true;
                    isCanSrcoll = true;
                } else {
                    isIntercept = super.onInterceptTouchEvent(event);
                }
                break;
            default:
                isIntercept = super.onInterceptTouchEvent(event);
                break;

        }//处理move, down事件
        return isIntercept;
    }

    private int getPositionChangeX(int offsetX) {
        offsetX = Math.abs(offsetX);
        // Maps drag length to content x. For RIGHT it is the length minus 50, so a 300 px drag
        // reports 250. For LEFT it counts back from the width, so width 1080 and a 300 px drag
        // report 830.
        return mOrientation.equals("RIGHT") ? offsetX - MIN_SCROLL_SIZE :
                RIGHT_SIDE_X - (offsetX - MIN_SCROLL_SIZE);
    }

    private void fixPostion(int offsetX) {
        offsetX = Math.abs(offsetX);
        if (mOrientation.equals("RIGHT") && offsetX > RIGHT_SIDE_X / 3) {
            mEndX = RIGHT_SIDE_X;
        } else if (mOrientation.equals("LEFT") && offsetX > RIGHT_SIDE_X / 3) {
            mEndX = LEFT_SIDE_X;
        }
    }

    public boolean isGreaterThanMinSize(int downX, int moveX) {
        boolean isScroll;
        // Only motion toward the current side can pass; a drag the other way never counts.
        if (mOrientation.equals("RIGHT")) {
            isScroll = (moveX - downX) > MIN_SCROLL_SIZE;
        } else {
            isScroll = (downX - moveX) > MIN_SCROLL_SIZE;
        }
        return isScroll;
    }
}
