/*
 * Swipe-to-reveal row built on horizontal scrolling. The child with id contentInside is stretched
 * to screen width, so whatever follows it stays off-screen until the user drags left. On release
 * the row snaps either fully open by outWidth (87 dp) or back to closed, and the listener receives
 * NOTIFY_SHOW_DELETE when it opens. allowDelete(false) makes the view ignore touches entirely.
 */
package com.youku.messagecenter.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.us.baseframework.util.DisplayUtils;

public class HorizontalDeleteView extends HorizontalScrollView {

    private static final String TAG = "HorizontalDeleteView";
    public static final float THRESHOLD_SHOW = 0.75f;
    private float lastX, lastY;
    private View contentView;
    /**
     * Width of the hidden delete area in pixels, and the scroll offset the row snaps to when
     * opened.
     */
    private float outWidth;
    private OnActionListener onActionListener;
    private boolean mAllowDelete = true;

    public HorizontalDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outWidth = DisplayUtils.dip2px(context, 87);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public HorizontalDeleteView(Context context) {
        this(context, null);
    }

    public HorizontalDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs a contentInside child and an Activity context, because the width comes from
        // DisplayUtils.getScreenWidth after a cast of getContext().
        contentView = findViewById(R.id.contentInside);
        //设置和屏幕一样的宽度
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth((Activity) getContext());
        contentView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning before super also skips scrolling, so the row cannot be dragged open.
        if (!mAllowDelete) {
            return false;
        }
        boolean retVal = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                Log.d(TAG, "onTouchEvent: actionDown = (" + lastX + ", " + lastY + " )");
                // Claims the gesture so that later MOVE and UP events reach this view.
                retVal = true;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouchEvent: actionMove = (" + ev.getX() + ", " + ev.getY() + " ), height = " + getMeasuredHeight());
                // A rightward drag on a closed row cannot scroll any further, so the parent is
                // allowed to intercept again and handle the gesture itself.
                if (ev.getX() - lastX > 0 && getScrollX() <= 0) {
                    //往右，完全没有显示
                    retVal = false;
                    Log.d(TAG, "onTouchEvent: 交给父View消耗");
                    ViewParent parent = getParent();
                    if (null != parent) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                }
                retVal = false;
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent: actionUp");
                if (getScrollX() <= 0) {

                    retVal = true;
                }
                // Opens when more than 75 percent of the delete area is revealed. With outWidth at
                // 260 px, a scrollX of 200 gives 0.77 and opens, while 190 gives 0.73 and snaps
                // closed.
                boolean shouldShow = Math.abs(getScrollX()) / outWidth > THRESHOLD_SHOW;
                if (null != onActionListener && shouldShow) {
                    onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.NOTIFY_SHOW_DELETE));
                }
                adjustDelete(shouldShow);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent: actionCancel");
                break;
        }
        return retVal;
    }

    /**
     * Animates to the open offset or back to 0; callers outside the view can also use it to open
     * or close a row.
     */
    public void adjustDelete(boolean over) {
        if (over) {
            smoothScrollTo((int) outWidth, 0);
        } else {
            smoothScrollTo(0, 0);
        }
    }

    public void allowDelete(boolean allowDelete) {
        Log.i(TAG, "HorizontalDeleteView.allowDelete, allowDelete = " + allowDelete);
        mAllowDelete = allowDelete;
    }
}
