// Stand-in for com.youku.uplayer.MediaPlayerProxy (Youku player): the platform MediaPlayer with the Youku player's
// extra settings and callbacks (prepared, loading, real start, position); no decoder of its own, no screenshot.
package com.youku.uplayer;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.util.Map;

public class MediaPlayerProxy extends MediaPlayer {
    private com.youku.uplayer.OnPreparedListener mPreparedListener;
    private OnLoadingStatusListener mLoadingListener;
    private OnBufferPercentUpdateListener mPercentListener;
    private OnRealVideoStartListener mRealVideoStartListener;
    private OnCurrentPositionUpdateListener mPositionListener;
    private Map<Integer, String> mTimeoutProperty;
    private boolean mUseAliPlayer;
    private boolean mHls;
    private boolean mTsMode;
    private String mUserAgent;
    private boolean mStarted;

    public MediaPlayerProxy() {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(MediaPlayerProxy.this);
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_BUFFERING_START && mLoadingListener != null) {
                    mLoadingListener.onStartLoading();
                } else if (what == MEDIA_INFO_BUFFERING_END && mLoadingListener != null) {
                    mLoadingListener.onEndLoading(null);
                } else if (what == MEDIA_INFO_VIDEO_RENDERING_START && mRealVideoStartListener != null) {
                    mRealVideoStartListener.onRealVideoStart();
                }
                return true;
            }
        });
    }

    public void setUseAliPlayer(boolean useAliPlayer) {
        mUseAliPlayer = useAliPlayer;
    }

    public void setHLS(boolean hls) {
        mHls = hls;
    }

    public void setHttpUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setGarbetoTSMode(boolean tsMode) {
        mTsMode = tsMode;
    }

    public void setOnPreparedListener(com.youku.uplayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnLodingStatusListener(OnLoadingStatusListener listener) {
        mLoadingListener = listener;
    }

    public void setOnBufferPercentUpdateListener(OnBufferPercentUpdateListener listener) {
        mPercentListener = listener;
    }

    public void setOnRealVideoStartListener(OnRealVideoStartListener listener) {
        mRealVideoStartListener = listener;
    }

    public void setOnCurrentPositionUpdateListener(OnCurrentPositionUpdateListener listener) {
        mPositionListener = listener;
    }

    public Map<Integer, String> getPlayerTimeoutProperty() {
        return mTimeoutProperty;
    }

    public void setPlayerTimeoutProperty(Map<Integer, String> property) {
        mTimeoutProperty = property;
    }

    public void setTextureViewSurface(Surface surface) {
        setSurface(surface);
    }

    /** 0 mutes, 1 plays the sound. */
    public void enableVoice(int enable) {
        float volume = enable == 0 ? 0f : 1f;
        setVolume(volume, volume);
    }

    @Override
    public void start() {
        super.start();
        if (!mStarted) {
            mStarted = true;
            if (mRealVideoStartListener != null) {
                mRealVideoStartListener.onRealVideoStart();
            }
        }
        if (mPositionListener != null) {
            mPositionListener.onCurrentPositionUpdate(getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void reset() {
        mStarted = false;
        super.reset();
    }

    /** The platform player reports no frame rate. */
    public double getVideoFrameRate() {
        return 0;
    }

    /** The platform player reports no bitrate. */
    public long getAvgVideoBitrate() {
        return 0;
    }

    public long getAvgKeyFrameSize() {
        return 0;
    }

    /** No frame can be read back from the platform player: always -1 (failed). */
    public int screenShotOneFrame(AssetManager mgr, String outputPath, int wantWidth, int wantHeight, int referenceWidth,
            String watermark, int watermarkWidth, int watermarkHeight, int watermarkXPos, int watermarkYPos) {
        return -1;
    }
}
