/*
 * Shows video on a TextureView that fills this LinearLayout and hands the player a Surface built
 * on that texture. When the texture becomes available, a new Surface is stored and passed to the
 * OnPlayerSurfaceListener. When the texture is destroyed, the listener is told first, and then the
 * Surface is released and dropped. Once the view is attached, it intercepts every touch, so a tap
 * reaches its own click handler, which posts a VideoViewClickEvent on the default EventBus.
 */
package com.youku.laifeng.playerwidget.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.constant.Orientation;

import de.greenrobot.event.EventBus;

public class LFPlayerView extends LinearLayout implements View.OnClickListener, IPlayerView {

    private static final String TAG = "Video-View";

    private Context mContext;
    private TextureView mSurfaceView;
    /**
     * Surface wrapping the current SurfaceTexture; it is null before the texture first becomes
     * available and after clearScreen or texture destruction.
     */
    private Surface mSurface;
    private OnPlayerSurfaceListener mSurfaceListener;
    /**
     * When true, onInterceptTouchEvent claims every touch for this view; onAttachedToWindow sets
     * it back to true on each attach.
     */
    private boolean intercept;

    public LFPlayerView(Context context) {
        this(context, null);
    }

    public LFPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        MyLog.d(TAG, "-- Garbeto Player View Init --");
        // Registering a click listener also makes the view clickable, so the touches it intercepts
        // end in onClick.
        setOnClickListener(this);

        mSurfaceView = new TextureView(mContext);
        // These params are read back by clearScreen when the texture view is added again, so it
        // keeps its match-parent size.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        mSurfaceView.setSurfaceTextureListener(mSurfaceTextureListener);
        addView(mSurfaceView);
    }

    @Override
    public void mute(boolean isMute) {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void setSurfaceListener(OnPlayerSurfaceListener listener) {
        mSurfaceListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Overrides any earlier setIntercept(false) every time the view is attached.
        setIntercept(true);
    }

    @Override
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void releaseSurface() {
        // Leaves mSurface set, so getSurface keeps returning the released Surface until
        // clearScreen or the texture's destruction nulls it.
        if (mSurface != null) {
            mSurface.release();
        }
    }

    @Override
    public void clearScreen() {
        // The Surface is released and nulled before the posted re-attach runs. If that removal
        // ends in onSurfaceTextureDestroyed, mSurface is already null there, so the same Surface
        // is not released twice.
        releaseSurface();
        mSurface = null;
        // Posted so the remove and add run on the UI thread after the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                // Re-attach the texture view so the last frame is cleared
                LayoutParams layoutParams = (LayoutParams) mSurfaceView.getLayoutParams();
                LFPlayerView.this.removeView(mSurfaceView);
                LFPlayerView.this.addView(mSurfaceView, layoutParams);
            }
        });
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void setVideoRotation(long rotation) {

    }

    @Override
    public void setPlayerOrientation(Orientation value) {
    }

    /**
     * Overload that takes degrees for View.setRotation. A call with an int argument picks this
     * one, while a long argument picks the empty interface override above.
     */
    public void setVideoRotation(int value) {
        mSurfaceView.setRotation(value);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the whole gesture to this view's own touch handling instead of the
        // texture view.
        if (intercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ViewerLiveEvents.VideoViewClickEvent());
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureAvailable --");
            // Each time the texture becomes available, a new Surface replaces the field before the
            // listener sees it.
            mSurface = new Surface(surface);
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceCreated(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MyLog.d(TAG, "-- onSurfaceTextureDestroyed --");
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceDestroyed();
            }
            releaseSurface();
            mSurface = null;
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
}
