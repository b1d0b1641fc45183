/*
 * A black FrameLayout that shows video in a full-size TextureView, with a live-flag icon at the
 * top right and a mute icon at the bottom left. When the TextureView's texture becomes available
 * it is wrapped in a Surface and handed to the OnPlayerSurfaceListener. When the texture is
 * destroyed the listener is told first and the Surface is then released. The view's height is
 * always forced to 9/16 of its width. Both icons are hidden while loading is shown and appear once
 * it is hidden. A tap on the mute icon goes to OnMuteListener, while mute() only changes which
 * icon is drawn.
 */
package com.youku.laifeng.sdk.playerwidget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.sdk.playerwidget.constant.Orientation;
import com.youku.laifeng.sdk.weex.R;

/**
 * showtime背景view
 */
public class LFShowtimePlayerView extends FrameLayout  implements IPlayerView {
    private static final String TAG = "LFShowtimePlayerView";
    private TextureView mSurfaceView;
    private ImageView mMutedImageView;
    private ImageView mLiveFlagImageView;
    /**
     * Both sizes are set only in onMeasure and stay 0 until the first measure pass.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Null before the texture becomes available and again after it is destroyed or clearScreen()
     * runs.
     */
    private Surface mSurface;
    /**
     * Receives created and destroyed events from mSurfaceTextureListener; with no listener set,
     * the Surface is still created and released.
     */
    private OnPlayerSurfaceListener mSurfaceListener;
    private OnMuteListener onMuteListener;

    public LFShowtimePlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public LFShowtimePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LFShowtimePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are added in drawing order, so both icons are drawn above the video.
     */
    private void initView() {
        setBackgroundColor(Color.BLACK);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        mSurfaceView = new TextureView(getContext());
        mSurfaceView.setSurfaceTextureListener(mSurfaceTextureListener);
        addView(mSurfaceView, params);

        MyLog.i(TAG,"playerST add SurfaceView");

        mLiveFlagImageView = new ImageView(getContext());
        mLiveFlagImageView.setImageResource(R.drawable.lf_st_live);
        mLiveFlagImageView.setVisibility(GONE);
        // A 20dp square icon; with TOP|RIGHT gravity its margins place it 10dp in from the top
        // right corner.
        FrameLayout.LayoutParams liveFlagParams = new FrameLayout.LayoutParams(UIUtil.dip2px(20),
                UIUtil.dip2px(20),
                Gravity.NO_GRAVITY);
        liveFlagParams.topMargin = UIUtil.dip2px(10);
        liveFlagParams.rightMargin = UIUtil.dip2px(10);
        liveFlagParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(mLiveFlagImageView, liveFlagParams);



        mMutedImageView = new ImageView(getContext());
        mMutedImageView.setImageResource(R.drawable.lf_st_no_voice);
        mMutedImageView.setVisibility(GONE);
        FrameLayout.LayoutParams mutedParams = new FrameLayout.LayoutParams(UIUtil.dip2px(20),
                UIUtil.dip2px(20),
                Gravity.NO_GRAVITY);
        // With BOTTOM|LEFT gravity this icon sits 20dp above the bottom and 10dp in from the left
        // edge.
        mutedParams.bottomMargin = UIUtil.dip2px(20);
        mutedParams.leftMargin = UIUtil.dip2px(10);
        mutedParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(mMutedImageView, mutedParams);
        mMutedImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMuteListener!=null){
                    onMuteListener.onMuteClick();
                }
            }
        });
    }

    public void setSurfaceListener(OnPlayerSurfaceListener listener) {
        mSurfaceListener = listener;
    }
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureAvailable -- width: " + width + " height: " + height);
            // A new Surface is made each time a texture becomes available; this view owns it and
            // releases it when the texture is destroyed.
            mSurface = new Surface(surface);
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceCreated(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureSizeChanged -- width: " + width + " height: " + height);

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The listener is told before the Surface is released, so it can stop using the
            // Surface while it is still valid.
            MyLog.d(TAG, "-- onSurfaceTextureDestroyed --" );
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceDestroyed();
            }
            releaseSurface();
            mSurface = null;
            // Returning true lets the TextureView release the SurfaceTexture itself once this
            // callback returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    public void setIntercept(boolean en) {

    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void setSurfaceListener(ISurfaceListener listener) {

    }

    public void setLoadingDrawable(String filepath) {

    }

    /**
     * 静音图标
     * @param mMuted
     */
    @Override
    public void mute(boolean mMuted) {
        if (mMutedImageView != null) {
            MyLog.i(TAG,"muted= " + mMuted);
            if(mMuted) {
                mMutedImageView.setImageResource(R.drawable.lf_st_no_voice);
            }else{
                mMutedImageView.setImageResource(R.drawable.lf_st_voice);
            }
        }
    }

    @Override
    public void setVideoRotation(int rotation) {

    }

    @Override
    public void setPlayerOrientation(Orientation orientation) {

    }

    /**
     * INVISIBLE hides the video but keeps its space in the layout.
     */
    public void showSurfaceView(boolean show) {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isShowSurfaceView() {
        if (mSurfaceView != null) {
            return mSurfaceView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Returns the width from the last measure pass, or 0 if the view has not been measured yet.
     */
    public int getSurfaceViewWidth() {
        return mWidth;
    }

    public int getSurfaceViewHeight() {
        return mHeight;
    }

    /**
     * Nothing loading-specific is drawn here; the only effect is hiding both icons.
     */
    @Override
    public void showLoadingView() {
        MyLog.v(TAG,"playerST showLoadingView");


        if (mLiveFlagImageView != null) {
            mLiveFlagImageView.setVisibility(GONE);
        }

        if (mMutedImageView != null) {
            mMutedImageView.setVisibility(GONE);
        }
    }

    public void hideLoadingView() {
        MyLog.v(TAG,"playerST hideLoadingView");

        if (mLiveFlagImageView != null) {
            mLiveFlagImageView.setVisibility(VISIBLE);
        }

        if (mMutedImageView != null) {
            mMutedImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the width spec is used: a width of 1080 gives 1080*9/16 = 607 after integer division,
     * whatever height the parent offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = mWidth * 9 / 16;

        MyLog.v(TAG,"onMeasure mWidth= " + mWidth + ", mHeight= " + mHeight);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Does not clear mSurface, so callers set it to null themselves after calling this.
     */
    public void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
        }
    }

    /**
     * Removing the TextureView and adding it back makes it drop its texture and create a new one.
     * This fires the destroyed and available callbacks again, so the listener gets a fresh
     * Surface. The work is posted so it runs on the UI thread after the current message.
     */
    @Override
    public void clearScreen() {

        releaseSurface();
        mSurface = null;

        LFShowtimePlayerView.this.post(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceView != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                    removeView(mSurfaceView);
                    addView(mSurfaceView, params);
                }
            }
        });
    }

    /**
     * May return null when no texture is currently available.
     */
    public Surface getSurface() {
        return mSurface;
    }


    public OnMuteListener getOnMuteListener() {
        return onMuteListener;
    }

    public void setOnMuteListener(OnMuteListener onMuteListener) {
        this.onMuteListener = onMuteListener;
    }

    /**
     * Called when the mute icon is tapped; the view does not change the mute state itself.
     */
    public interface OnMuteListener{
        void onMuteClick();
    }
}
