/*
 * Puts an inflated ball layout into its own overlay window and lets the finger drag that window
 * around. The constructor fills the views and works out the first window position from the config.
 * attachToWindow and detachFromWindow add and remove the window, with mAdded stopping a second add
 * or remove. Touch handling is split across three overrides: dispatchTouchEvent sees every event
 * first and moves the window once past touch slop. onInterceptTouchEvent then takes moves away
 * from the share button. onTouchEvent reports a click only when the finger never moved.
 */
package com.youku.youkulive.room.floatview.floatball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.floatview.FloatBallUtil;
import com.youku.youkulive.room.floatview.adapter.FloatChatMessageView;

/**
 * The floating ball: the layout of its FloatBallCfg shown in its own window over other apps. It
 * shows the icon, the viewer number and the room's chat; it can be dragged, and a tap that does not
 * move it counts as a click.
 */
public class FloatBall extends FrameLayout {

    /**
     * onBallClick comes from a tap on the ball body, and onShareClick from the share button inside
     * it.
     */
    public interface OnBallClickListener {
        void onBallClick();

        void onShareClick();
    }

    private final WindowManager mWindowManager;
    /**
     * The one params object is used both to add the window and to carry drag positions, so
     * positions set while detached take effect on the next attach.
     */
    private final WindowManager.LayoutParams mParams;
    private final TextView mViewerNum;
    private final FloatChatMessageView mChatView;
    private final int mTouchSlop;
    private OnBallClickListener mListener;
    private boolean mAdded;
    private float mDownX, mDownY;
    /**
     * The window position at ACTION_DOWN; each drag step is measured from here, not added step by
     * step.
     */
    private int mStartX, mStartY;
    private boolean mMoved;

    public FloatBall(Context context, FloatBallCfg cfg) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(cfg.layoutId, this, true);
        ImageView icon = (ImageView) findViewById(R.id.lf_float_ball_icon);
        if (cfg.mIcon != null) {
            icon.setImageDrawable(cfg.mIcon);
        }
        // Only the icon takes the configured px size; the rest of the layout keeps its own size.
        icon.getLayoutParams().width = cfg.mWidth;
        icon.getLayoutParams().height = cfg.mHeight;
        mViewerNum = (TextView) findViewById(R.id.lf_float_ball_viewer_num);
        findViewById(R.id.lf_float_ball_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShareClick();
                }
            }
        });
        mChatView = new FloatChatMessageView(context);
        ((FrameLayout) findViewById(R.id.lf_float_ball_messages)).addView(mChatView);

        mParams = FloatBallUtil.getLayoutParams(context);
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        int screenH = context.getResources().getDisplayMetrics().heightPixels;
        // The enum name is parsed, so cfg.mGravity must not be null, or name() throws.
        String g = cfg.mGravity.name();
        // Worked example: RIGHT_* on a 1080 px wide screen with mWidth 150 gives x = 930. LEFT_*
        // gives x = 0.
        mParams.x = g.startsWith("LEFT") ? 0 : screenW - cfg.mWidth;
        // Worked example: on a 1920 px high screen with mHeight 150, *_TOP gives 0, *_CENTER gives
        // (1920 - 150) / 2 = 885, and *_BOTTOM gives 1770.
        mParams.y = g.endsWith("TOP") ? 0 : g.endsWith("CENTER") ? (screenH - cfg.mHeight) / 2 : screenH - cfg.mHeight;
    }

    public void setOnBallClickListener(OnBallClickListener listener) {
        mListener = listener;
    }

    public FloatChatMessageView getChatView() {
        return mChatView;
    }

    public void setViewerNum(String num) {
        mViewerNum.setText(num);
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mParams;
    }

    public boolean isAdded() {
        return mAdded;
    }

    /**
     * An overlay window needs the draw-over-apps permission, so check FloatPermissionManager
     * first.
     */
    public void attachToWindow() {
        if (!mAdded) {
            mWindowManager.addView(this, mParams);
            mAdded = true;
        }
    }

    public void detachFromWindow() {
        if (mAdded) {
            mWindowManager.removeViewImmediate(this);
            mAdded = false;
        }
    }

    /** Takes the ball off screen and drops its listener and chat. */
    public void release() {
        detachFromWindow();
        mListener = null;
        mChatView.clear();
    }

    /**
     * mMoved is set by dispatchTouchEvent before super runs. So only once a drag has started is a
     * MOVE taken from the children, and the share button then gets a cancel instead of a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The ball's own touches drive dragging; its share button keeps its clicks.
        return ev.getAction() == MotionEvent.ACTION_MOVE && mMoved;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the window itself moves under the
                // finger, and view-local coordinates would shift with it.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // Once mMoved is set it stays set, even if the finger comes back inside the slop.
                // The offset is not reduced by the slop: with slop 24 and dx 30, x becomes start +
                // 30.
                if (mMoved || Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMoved = true;
                    mParams.x = mStartX + (int) dx;
                    mParams.y = mStartY + (int) dy;
                    // While detached, only the params change; there is no window to update.
                    if (mAdded) {
                        mWindowManager.updateViewLayout(this, mParams);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below keeps DOWN consumed, so the UP that decides the click arrives here.
        if (event.getAction() == MotionEvent.ACTION_UP && !mMoved && mListener != null) {
            mListener.onBallClick();
        }
        return true;
    }
}
