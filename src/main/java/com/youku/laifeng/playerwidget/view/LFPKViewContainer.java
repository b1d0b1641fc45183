/*
 * Places two children for a side-by-side mode, using screen sizes read once in onFinishInflate
 * rather than the measure specs. While closed, child 0 fills the screen according to the
 * orientation code, and child 1 is parked just past the right edge. When open, child 1 occupies
 * the right half below a fixed top offset, and child 0 is scaled down toward the left half.
 * fastOpen and fastClose jump straight to either state. smoothOpen and smoothClose slide child 1
 * with a ViewDragHelper stepped by computeScroll, and its position callback rescales child 0 on
 * every step.
 */
package com.youku.laifeng.playerwidget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;

import de.greenrobot.event.EventBus;

public class LFPKViewContainer extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "LFPKViewContainer";

    private View mDragView;
    private View mFollowView;

    /**
     * This is set to 95dp in onFinishInflate. It is the top of child 1 and the height at which the
     * scaled child 0's top edge is placed.
     */
    private int mFollowTop = 0;
    private ViewDragHelper mViewDragHelper;
    private int mWidth;
    private int mHeight;

    private boolean mIsOpen;
    /**
     * onLayout treats 1, 2 and 3 as distinct layouts and every other value as portrait.
     */
    private long mOrientation;

    private boolean intercept;

    public LFPKViewContainer(Context context) {
        super(context);
    }

    public LFPKViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LFPKViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These are read once at inflation and not updated afterwards. The two children must
        // already exist here, since getChildAt(0) and getChildAt(1) are cached.
        mWidth = UIUtil.getScreenWidth(getContext());
        mHeight = UIUtil.getFullActivityHeight(getContext());
        mDragView = getChildAt(0);
        mFollowView = getChildAt(1);
        mFollowTop = UIUtil.dip2px(95);
        mViewDragHelper = ViewDragHelper.create(this, 1f, mDragCallback);
        setOnClickListener(this);
        MyLog.i(TAG, "onFinishInflate");
    }

    private ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            MyLog.i(TAG, "tryCaptureView");
            // No child is ever captured from a touch, so users cannot drag; child 1 moves only
            // through smoothSlideViewTo.
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            MyLog.i(TAG, "clampViewPositionHorizontal");
            // This keeps left between the open position, mWidth/2, and the closed position,
            // mWidth. On a 1080-wide screen, 400 becomes 540 and 1200 becomes 1080.
            final int leftBound = mWidth / 2;
            final int rightBound = mWidth;
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            MyLog.i(TAG, "clampViewPositionVertical");
            // Any requested top is replaced by a fixed quarter of the height.
            return mHeight / 4;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            MyLog.i(TAG, "getViewHorizontalDragRange");
            return mWidth / 2;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            MyLog.i(TAG, "onViewPositionChangedleft= " + left);
            // The scale follows child 1's left edge. On a 1080-wide screen, sliding from 1080 to
            // 540 moves the scale from 1.0 to 0.5.
            float scale = (float) left / mWidth;
            scaleDragView(scale);
        }
    };

    /**
     * Takes effect at the next layout pass; this setter does not request one.
     */
    public void setOrientation(long orientation) {
        this.mOrientation = orientation;
    }

    public void fastOpen() {
        mIsOpen = true;
        scaleDragView(0.5f);
        // Child 1 becomes a w/2 by 3w/4 box in the right half, for example 540 by 810 at width
        // 1080.
        mFollowView.layout(mWidth / 2, mFollowTop, mWidth, mFollowTop + (mWidth * 3 / 4));
        MyLog.i(TAG, "fastOpen");
    }

    public void fastClose() {
        mIsOpen = false;
        scaleDragView(1f);
        mFollowView.layout(mWidth, mFollowTop, mWidth + (mWidth / 2), mFollowTop + (mWidth * 3 / 4));
        MyLog.i(TAG, "fastClose");
    }

    private void scaleDragView(final float scale) {
        // The transform is queued with post, so it is applied on the UI thread after the current
        // work.
        post(new Runnable() {
            @Override
            public void run() {
                // With the pivot at the left edge and vertical centre, scaling shrinks the view
                // toward the left. The translation then moves its top to exactly mFollowTop, since
                // the scaled top is (1-scale)*mHeight/2. For example, scale 0.5 and height 2000
                // give a top of 500, and the translation brings it back to 500 - 500 + mFollowTop.
                mDragView.setPivotX(0);
                mDragView.setPivotY(mHeight / 2f);
                // Scale 1 resets the translation to 0, because the formula would otherwise shift
                // the full-size view down by mFollowTop.
                if (scale == 1) {
                    mDragView.setTranslationY(0);
                } else {
                    mDragView.setTranslationY(-((1 - scale) * mHeight) / 2f + mFollowTop);
                }
                mDragView.setScaleX(scale);
                mDragView.setScaleY(scale);
            }
        });
        MyLog.i(TAG, "scale= " + scale);
    }

    public void smoothOpen() {
        mIsOpen = true;
        try {
            // This only starts the settle animation. invalidate leads to computeScroll, which
            // keeps stepping until the helper reports it has settled.
            mViewDragHelper.smoothSlideViewTo(mFollowView, mWidth / 2, mFollowTop);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.i(TAG, "smoothOpen");
    }

    public void smoothClose() {
        mIsOpen = false;
        try {
            mViewDragHelper.smoothSlideViewTo(mFollowView, mWidth, mFollowTop);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.i(TAG, "smoothClose");
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each continueSettling step moves child 1 and fires onViewPositionChanged, which rescales
        // child 0. Re-posting invalidation drives the next frame until the slide ends.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        MyLog.i(TAG, "computeScroll");
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public int getFollowTop() {
        return mFollowTop;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MyLog.i(TAG, "onLayout changed:" + changed + ", l:" + l + ", t:" + t + ", r:" + r + ", b:" + b);
        if (mIsOpen) {
            MyLog.i("tracer screenMode isOpen");
            // A height of 3w/2 makes child 0 w/2 by 3w/4 at scale 0.5, the same box as child 1.
            mDragView.layout(0, 0, mWidth, mWidth * 3 / 2);
            mFollowView.layout(mWidth / 2, mFollowTop, mWidth, mFollowTop + (mWidth * 3 / 4));
        } else {
            if (mOrientation == 2L) {
                // horizontal offset that centers the 16:9 video
                int top = (mHeight - (mWidth / 9 * 16)) / 2;
                mDragView.layout(top, 0, (mWidth / 9 * 16) + top, mWidth);
                MyLog.i("tracer screenMode = full");

            } else if (mOrientation == 1L) {
                // Child 0 keeps the full width but starts 115dp below the top.
                mDragView.layout(0, UIUtil.dip2px(115), mWidth, mHeight);
                MyLog.i("tracer screenMode = landScape");
            } else if (mOrientation == 3L) {
                // Width and height are swapped, giving a box mHeight wide and mWidth tall.
                mDragView.layout(0, 0, mHeight, mWidth);
                MyLog.i("tracer screenMode = FULLSCREEN_FOR_ANCHOR");
            }else {
                mDragView.layout(0, 0, mWidth, mHeight);
                MyLog.i("tracer screenMode = portrait");
            }
            // Placed starting at x = mWidth, just beyond the right edge, as in fastClose.
            mFollowView.layout(mWidth, mFollowTop, mWidth + (mWidth / 2), mFollowTop + (mWidth * 3 / 4));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the container's own specs, but onLayout places them in
        // fixed screen-derived boxes regardless of their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is fed to the drag helper, and returning true keeps the whole gesture here;
        // super still runs, so clicks reach onClick.
        mViewDragHelper.processTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is true, children receive no touches and the container handles them
        // itself.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Posts the same video-click event as the player view.
        EventBus.getDefault().post(new ViewerLiveEvents.VideoViewClickEvent());
    }
}
