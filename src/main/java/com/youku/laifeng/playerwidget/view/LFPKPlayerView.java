/*
 * A full-size FrameLayout that stacks a TextureView for video under an inflated overlay holding a
 * loading image, and implements IPlayerView on top of them. The TextureView listener wraps the
 * first available SurfaceTexture in a Surface, hands it to the registered OnPlayerSurfaceListener,
 * and forwards size changes and destruction. Because the texture is not released on destruction,
 * it is put back into the TextureView when it becomes available again, and it lives until
 * releaseSurface or clearScreen frees it. Once attached, the frame intercepts touches, so taps
 * reach its own click handler, which posts a video-click event on the default EventBus.
 */
package com.youku.laifeng.playerwidget.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.R;
import com.youku.laifeng.playerwidget.constant.Orientation;

import de.greenrobot.event.EventBus;

public class LFPKPlayerView extends FrameLayout implements View.OnClickListener, IPlayerView {
    private static final String TAG = "LFPKPlayerView";

    private View mView;
    private TextureView mSurfaceView;
    private ImageView mImageView;

    private boolean intercept;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private OnPlayerSurfaceListener mSurfaceListener;

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureAvailable --:" + width + " " + height);
            // On first availability the texture is wrapped in a new Surface. On later ones, the
            // held texture is put back into the TextureView, so the listener receives the same
            // Surface the player already draws to.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surface;
                mSurface = new Surface(mSurfaceTexture);
            } else {
                mSurfaceView.setSurfaceTexture(mSurfaceTexture);
            }
            if (mSurfaceListener != null) mSurfaceListener.onSurfaceCreated(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureSizeChanged --:" + width + " " + height);
            if (mSurfaceListener != null) mSurfaceListener.onSurfaceTextureSizeChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MyLog.d(TAG, "-- onSurfaceTextureDestroyed --");
            if (mSurfaceTexture != null) {
                // The stored texture is refreshed only while one is held. After releaseSurface has
                // cleared it, the destroyed texture is not kept.
                mSurfaceTexture = surface;
            }
            if (mSurfaceListener != null) mSurfaceListener.onSurfaceDestroyed();
            // Returning false tells TextureView not to release the SurfaceTexture itself, so it
            // can be reused in onSurfaceTextureAvailable and must be freed through releaseSurface.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public LFPKPlayerView(Context context) {
        this(context, null);
    }

    public LFPKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFPKPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        MyLog.d(TAG, "-- Garbeto Player View Init --");
        // The TextureView is added first so it sits beneath the overlay.
        mSurfaceView = new TextureView(getContext());
        final ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        mSurfaceView.setSurfaceTextureListener(mSurfaceTextureListener);
        addView(mSurfaceView);

        // The overlay is inflated without a parent and then added at match-parent size, so it
        // covers the video while its image is visible.
        mView = View.inflate(getContext(), R.layout.layout_pk_player, null);
        final ViewGroup.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mView, bgLayoutParams);
        mImageView = (ImageView) mView.findViewById(R.id.mImageView);

        // Together with onInterceptTouchEvent, this makes the frame itself consume taps and post
        // the click event.
        setOnClickListener(this);
    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * 设置加载背景
     */
    public void setLoadingDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    @Override
    public void showLoadingView() {
        mImageView.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        mImageView.setVisibility(GONE);
    }

    @Override
    public void setSurfaceListener(OnPlayerSurfaceListener listener) {
        mSurfaceListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Interception is switched on at every attach, so a caller that wants children to receive
        // touches must turn it off after attachment.
        setIntercept(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees both the texture and the Surface.
        releaseSurface();
    }

    @Override
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void releaseSurface() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // The Surface reference stays set after release. A new Surface is created only when a
        // texture becomes available while none is held.
        if (mSurface != null) mSurface.release();
    }

    @Override
    public void clearScreen() {
        releaseSurface();
        try {
            ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
            // Removing the TextureView and re-adding it at index 0 keeps it beneath the overlay.
            // With no texture held, its next available texture is wrapped in a new Surface.
            removeView(mSurfaceView);
            addView(mSurfaceView, 0, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Surface getSurface() {
        return mSurface;
    }

    /**
     * This long overload does nothing; the int overload below applies rotation by rotating the
     * TextureView.
     */
    @Override
    public void setVideoRotation(long rotation) {

    }

    public void setVideoRotation(int rotation) {
        mSurfaceView.setRotation(rotation);
    }

    @Override
    public void setPlayerOrientation(Orientation orientation) {

    }

    @Override
    public void mute(boolean enable) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is true, every gesture is taken from the children and handled by this
        // frame.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ViewerLiveEvents.VideoViewClickEvent());
    }
}
