/*
 * Builds a player screen from the lf_view_showtime layout: a TextureView for video, with a
 * live-flag image and a mute icon in the same tree. The texture's lifecycle drives the Surface the
 * player draws on. When the texture becomes available, a new Surface is created and handed out.
 * When it is destroyed, the OnPlayerSurfaceListener is notified, then the Surface is released and
 * dropped. Both overlays start hidden; hideLoadingView shows them and showLoadingView hides them.
 * Taps on the mute icon go to an OnMuteListener, while mute only swaps the icon's image.
 */
package com.youku.laifeng.playerwidget.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.laifeng.baselib.commonwidget.LivingImageView;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.R;
import com.youku.laifeng.playerwidget.constant.Orientation;

public class LFShowtimePlayerView extends FrameLayout implements IPlayerView {

    private static final String TAG = "LFShowtimePlayerView";

    private RelativeLayout mRootView;
    private TextureView mSurfaceView;
    private LivingImageView mLiveFlagImageView;
    private ImageView mMutedImageView;
    /**
     * Current Surface on the texture; it is null until the texture is available and after
     * clearScreen or destruction.
     */
    private Surface mSurface;
    private OnPlayerSurfaceListener mSurfaceListener;
    /**
     * Receives taps on the mute icon; while it is null, taps do nothing.
     */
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

    private void initView() {
        // Inflated without a parent, so the XML root's layout attributes are dropped and addView
        // gives it FrameLayout's default match-parent params.
        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.lf_view_showtime, null, false);
        addView(mRootView);

        // These lookups run on this view, so they can only find the inflated children after the
        // addView above.
        mSurfaceView = (TextureView) findViewById(R.id.textureView);
        mSurfaceView.setSurfaceTextureListener(mSurfaceTextureListener);

        mLiveFlagImageView = (LivingImageView) findViewById(R.id.mLiveFlagImageView);
        // Both overlays stay hidden until hideLoadingView makes them visible.
        mLiveFlagImageView.setVisibility(GONE);

        mMutedImageView = (ImageView) findViewById(R.id.mMutedImageView);
        mMutedImageView.setVisibility(GONE);
        mMutedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMuteListener != null) {
                    onMuteListener.onMuteClick();
                }
            }
        });
    }

    @Override
    public void mute(boolean isMute) {
        // Only the icon's image changes here; no audio setting is touched.
        if (mMutedImageView != null) {
            MyLog.i(TAG, "muted= " + isMute);
            if (isMute) {
                mMutedImageView.setImageResource(R.drawable.lf_st_no_voice);
            } else {
                mMutedImageView.setImageResource(R.drawable.lf_st_voice);
            }
        }
    }

    @Override
    public void showLoadingView() {
        MyLog.v(TAG, "anonST showLoadingView");
        if (mLiveFlagImageView != null) {
            mLiveFlagImageView.setVisibility(GONE);
        }
        if (mMutedImageView != null) {
            mMutedImageView.setVisibility(GONE);
        }
    }

    @Override
    public void hideLoadingView() {
        MyLog.v(TAG, "anonST hideLoadingView");
        if (mLiveFlagImageView != null) {
            mLiveFlagImageView.setVisibility(VISIBLE);
        }
        if (mMutedImageView != null) {
            mMutedImageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setSurfaceListener(OnPlayerSurfaceListener listener) {
        mSurfaceListener = listener;
    }

    @Override
    public void setIntercept(boolean intercept) {
    }

    @Override
    public View getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
        }
    }

    @Override
    public void clearScreen() {
        // The Surface is released and nulled now, and the root is re-attached later on the UI
        // thread. If that detach ends in onSurfaceTextureDestroyed, the field is already null
        // there.
        releaseSurface();
        mSurface = null;
        post(new Runnable() {
            @Override
            public void run() {
                // Re-attach the root view so the last frame is cleared
                if (mRootView != null) {
                    // LayoutParams resolves to FrameLayout.LayoutParams; the root's current params
                    // are reused so its size survives the re-add.
                    LayoutParams layoutParams = (LayoutParams) mRootView.getLayoutParams();
                    LFShowtimePlayerView.this.removeView(mRootView);
                    LFShowtimePlayerView.this.addView(mRootView, layoutParams);
                }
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

    public void showSurfaceView(boolean isShow) {
        if (mSurfaceView != null) {
            // INVISIBLE rather than GONE keeps the texture view's space in the layout.
            mSurfaceView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    public boolean isShowSurfaceView() {
        // Returns false both when the view was hidden with showSurfaceView(false) and when the
        // texture view was not found.
        return mSurfaceView != null && mSurfaceView.getVisibility() == VISIBLE;
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MyLog.d(TAG, "-- onSurfaceTextureAvailable -- width: " + width + " height: " + height);
            // Each time the texture becomes available, a new Surface replaces the field before the
            // listener is called.
            mSurface = new Surface(surface);
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceCreated(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // Only logs the new size.
            MyLog.d(TAG, "-- onSurfaceTextureSizeChanged -- width: " + width + " height: " + height);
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

    public OnMuteListener getOnMuteListener() {
        return onMuteListener;
    }

    /**
     * Replaces any earlier listener; passing null makes taps on the mute icon do nothing.
     */
    public void setOnMuteListener(OnMuteListener onMuteListener) {
        this.onMuteListener = onMuteListener;
    }

    /**
     * Called once per tap on the mute icon, which can only be tapped while it is visible.
     */
    public interface OnMuteListener {
        void onMuteClick();
    }
}
