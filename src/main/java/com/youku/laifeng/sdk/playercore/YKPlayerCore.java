/*
 * Wraps a MediaPlayerProxy behind the IPlayerCore interface and turns its callbacks into
 * IPlayerListener events. init must run first because it creates and configures the proxy; until
 * then most calls do nothing. The usual path is setUrl, setSurface and prepare; onPrepared then
 * starts playback and sets isOperable, which gates position, duration, seek, pause and size
 * queries. reset, release, completion and error clear isOperable and isPause again. setTSMode must
 * come before init and setUrl, since both read it.
 */
package com.youku.laifeng.sdk.playercore;

import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.youku.garbeto.baselib.support.storagedata.SPUtils;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.nativeplayer.Profile;
import com.youku.uplayer.MediaPlayerProxy;
import com.youku.uplayer.OnBufferPercentUpdateListener;
import com.youku.uplayer.OnCurrentPositionUpdateListener;
import com.youku.uplayer.OnLoadingStatusListener;
import com.youku.uplayer.OnPreparedListener;
import com.youku.uplayer.OnRealVideoStartListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器的核心实现
 * <p>
 * 接入IPlayerCore,可以替换内核
 */
public class YKPlayerCore implements IPlayerCore,
        OnPreparedListener, MediaPlayer.OnCompletionListener, OnLoadingStatusListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, OnBufferPercentUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, OnCurrentPositionUpdateListener {
    private final static String TAG = "YKPlayerCore";
    //播放核心
    private MediaPlayerProxy mCurrentPlayer;
    /**
     * May be null; each callback checks it before use.
     */
    private IPlayerListener mPlayerListener;
    /**
     * Read by setBufferTimeByTime during init and by setUrl; changing it later does not alter a
     * player that is already configured.
     */
    private boolean mTSMode;
    /**
     * Set only by pause; start resumes only while it is true, and prepare, start, reset, release,
     * completion and error clear it.
     */
    private volatile boolean isPause;
    //是否可以播放
    private volatile boolean isOperable;
    /**
     * Cached from onVideoSizeChanged and -1 until the first report; used as the size fallback and
     * by snapShot.
     */
    private volatile int mVideoWidth = -1;
    private volatile int mVideoHeight = -1;
    /**
     * Buffered length in the same unit as getDuration, computed in onBufferingUpdate; reset does
     * not clear it.
     */
    private volatile long mCachePosition = 0;


    public void setTSMode(boolean TSMode) {
        this.mTSMode = TSMode;
    }

    /**
     * 判断是否在播放
     */
    @Override
    public boolean isPlaying() {
        // Both isOperable and the proxy's own flag must hold, so this is false before onPrepared
        // even if the proxy is already running.
        return mCurrentPlayer != null && isOperable && mCurrentPlayer.isPlaying();
    }

    /**
     * 是否处于暂停中
     */
    @Override
    public boolean isPause() {
        return isPause;
    }

    @Override
    public boolean isOperable() {
        return isOperable;
    }

    @Override
    public boolean snapShot(String filePath) {
        // Needs a prepared player and a size already reported through onVideoSizeChanged; the
        // frame is requested at that cached size with no watermark, and -1 means failure.
        return isOperable() && mVideoHeight > 0 && mVideoWidth > 0
                && screenShotPng(UIUtil.getContext().getAssets(), filePath, mVideoWidth, mVideoHeight, 0, null, 0, 0, 0, 0) != -1;
    }

    private int screenShotPng(AssetManager mgr, String outputPath, int wantWidth, int wantHeight, int referenceWidth,
                              String watermark, int watermarkWidth, int watermarkHeight, int watermarkXPos, int watermarkYPos) {
        if (mCurrentPlayer == null) {
            return -1;
        }
        // Passes the proxy's result straight through; -1 comes back when no proxy exists.
        return mCurrentPlayer.screenShotOneFrame(mgr, outputPath, wantWidth, wantHeight,
                referenceWidth, watermark, watermarkWidth, watermarkHeight, watermarkXPos, watermarkYPos);
    }

    /**
     * 获取视频的width
     */
    @Override
    public int getVideoWidth() {
        if (!isOperable) {
            return -1;
        }
        int result = -1;
        if (mCurrentPlayer != null) {
            result = mCurrentPlayer.getVideoWidth();
        }
        // The proxy may report -1; then the last size from onVideoSizeChanged is used, which is
        // itself -1 if none has arrived.
        if (result == -1) {
            result = mVideoWidth;
        }
        return result;
    }

    /**
     * 获取视频的高度
     */
    @Override
    public int getVideoHeight() {
        if (!isOperable) {
            return -1;
        }
        int result = -1;
        if (mCurrentPlayer != null) {
            result = mCurrentPlayer.getVideoHeight();
        }
        // Same fallback as getVideoWidth, using the cached height.
        if (result == -1) {
            result = mVideoHeight;
        }
        return result;
    }


    @Override
    public void init(boolean enableHWDecode, boolean enableHttpDns) {
        // The profile gets the semicolon-joined agent from getYoukuUserAgent before the proxy is
        // created.
        Profile.initProfile("",getYoukuUserAgent(), UIUtil.getContext());
        mCurrentPlayer = new MediaPlayerProxy();
        // The backing engine choice comes from the stored "playerSwitch" flag, which is false when
        // it was never set.
        mCurrentPlayer.setUseAliPlayer(SPUtils.getBoolean(UIUtil.getContext(), "playerSwitch", false));

        // Exceptions from these two settings are swallowed, so init still goes on to register the
        // listeners.
        try {
            mCurrentPlayer.setHLS(true);
            mCurrentPlayer.setHttpUserAgent("Lavf53.5.0");
        } catch (Exception e) {
        }
        // Each callback routes to this object; the start event comes through mStartListener rather
        // than onPrepared.
        mCurrentPlayer.setOnPreparedListener(this);
        mCurrentPlayer.setOnCompletionListener(this);
        mCurrentPlayer.setOnErrorListener(this);
        mCurrentPlayer.setOnBufferingUpdateListener(this);
        mCurrentPlayer.setOnBufferPercentUpdateListener(this);
        mCurrentPlayer.setOnLodingStatusListener(this);
        mCurrentPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCurrentPlayer.setScreenOnWhilePlaying(true);
        mCurrentPlayer.setOnRealVideoStartListener(mStartListener);
        mCurrentPlayer.setOnVideoSizeChangedListener(this);
        ///监听时间戳
        mCurrentPlayer.setOnCurrentPositionUpdateListener(this);
        // Runs last, once the proxy exists, and only has effect if setTSMode(true) came before
        // init.
        setBufferTimeByTime();
    }

    /**
     * TS模式下设置播放器的超时属性
     */
    private void setBufferTimeByTime() {
        if (mTSMode) {
            Map<Integer, String> playerTimeoutProperty =
                    mCurrentPlayer.getPlayerTimeoutProperty();
            // If the proxy has no timeout map yet, a new one holding entry 20 = "3" is handed
            // over; otherwise entry 20 is written into the returned map in place.
            if (playerTimeoutProperty == null) {
                Map<Integer, String> property = new HashMap<>();
                property.put(20, "3");
                mCurrentPlayer.setPlayerTimeoutProperty(property);
            } else {
                playerTimeoutProperty.put(20, "3");
            }
        }
    }

    /**
     * 设置播放地址，并附加yk_live_type标识
     */
    @Override
    public void setUrl(String url) {
        if (mCurrentPlayer != null) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.contains("?")) {
                    url += "?yk_live_type=lf";
                } else {
                    url += "&yk_live_type=lf";
                }
            }
            // A null or empty url reaches setDataSource unchanged; an IOException is only printed,
            // so the caller gets no error.
            try {
                mCurrentPlayer.setDataSource(url);
                // TS mode is applied only after the data source is set.
                if (mTSMode) {
                    mCurrentPlayer.setGarbetoTSMode(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener(IPlayerListener listener) {
        this.mPlayerListener = listener;
    }

    @Override
    public void setIpAndPort(String ip, int port) {

    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        if (mCurrentPlayer != null) {
            // The flags drop before the proxy resets, so the gated getters stop querying it at
            // once.
            isOperable = false;
            isPause = false;
            mCurrentPlayer.reset();
        }
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        if (mCurrentPlayer != null) {
            isOperable = false;
            isPause = false;
            // mCurrentPlayer is not cleared here; only init creates a new proxy.
            mCurrentPlayer.release();
        }
    }

    /**
     * 设置surface
     */
    @Override
    public void setSurface(Surface surface) {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.setTextureViewSurface(surface);
        }
    }

    /**
     * 异步准备
     */
    @Override
    public void prepare() {
        if (mCurrentPlayer != null) {
            // Clearing pause keeps a new stream from looking paused; playback itself begins in
            // onPrepared, not here.
            isPause = false;
            mCurrentPlayer.prepareAsync();
        }
    }

    @Override
    public void openLog(boolean openLog) {

    }

    /**
     * 获取总时长
     */
    @Override
    public long getDuration() {
        // Returns 0 until onPrepared has run and after any reset, completion or error.
        return mCurrentPlayer != null && isOperable ? mCurrentPlayer.getDuration() : 0;
    }

    /**
     * 获取当前播放的位置
     */
    @Override
    public long getCurrentPosition() {
        return mCurrentPlayer != null && isOperable ? mCurrentPlayer.getCurrentPosition() : 0;
    }

    /**
     * seek 到
     */
    @Override
    public void seekTo(long mesc) {
        if (mCurrentPlayer != null && isOperable) {
            // The position is narrowed to int for the proxy.
            mCurrentPlayer.seekTo((int) mesc);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // isPlaying already requires isOperable, so a pause before onPrepared does nothing.
        if (mCurrentPlayer != null && isPlaying()) {
            isPause = true;
            mCurrentPlayer.pause();
        }
    }

    /**
     * 开始
     */
    @Override
    public void start() {
        // Only resumes a paused player; the first start happens in onPrepared, so on a fresh
        // stream this does nothing.
        if (mCurrentPlayer != null && isOperable && isPause) {
            isPause = false;
            mCurrentPlayer.start();
        }
    }

    /**
     * 获取可播放的时长
     */
    @Override
    public long getPlayableDuration() {
        // Last value computed in onBufferingUpdate, or 0 if none yet.
        return mCachePosition;
    }

    /**
     * 激活静音
     */
    @Override
    public void mute(boolean isMute) {
        if (mCurrentPlayer != null) {
            // enableVoice takes 0 to silence and 1 to restore sound.
            mCurrentPlayer.enableVoice(isMute ? 0 : 1);
        }
    }

    @Override
    public void setLooping(boolean watchAgain) {

    }

    @Override
    public float getFramesPerSecond() {
        return mCurrentPlayer != null ? (float) mCurrentPlayer.getVideoFrameRate() : 0;
    }

    @Override
    public long getBitRate() {
        return mCurrentPlayer != null ? mCurrentPlayer.getAvgVideoBitrate() : 0;
    }

    @Override
    public void setPlaybackParams(boolean b, String streamSpeedStr) {

    }

    @Override
    public long getAvgKeyFrameSize() {
        return mCurrentPlayer != null ? mCurrentPlayer.getAvgKeyFrameSize() : 0;
    }

    @Override
    public int SendAppEvent(String apiName, String apiVersion, String dimensionData, int measureValue,
                            String pagecategory) {
        // Returns 0 without sending anything.
        return 0;
    }

    /**
     * The player core interface asks for it; this core has no cut mode, so the picture keeps
     * its layout.
     */
    @Override
    public void setVideoCutMode(int mode, float x, float y) {
    }

    @Override
    public void setLayoutAspectRatio(float ratio) {

    }

    @Override
    public void notifyNetChange() {

    }

    @Override
    public String getServerIp() {
        return null;
    }

    @Override
    public IPlayerCore.PlayerType getType() {
        return null;
    }

    @Override
    public void SendAppTimeCost(String arg0, String arg1, String arg2, String arg3, String arg4,
                                String arg5, String arg6, String arg7, String arg8, String arg9, String arg10,
                                String arg11, String arg12, String pagecategory) {
    }


    /**
     * Registered in init; the proxy's real-video-start event is the moment the listener hears
     * onPlayerStart.
     */
    private OnRealVideoStartListener mStartListener = new OnRealVideoStartListener() {

        public void onRealVideoStart() {
            if (mPlayerListener != null) {
                mPlayerListener.onPlayerStart();
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "Player complete");
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerComplete();
        }
        // The flags clear after the listener runs, so during onPlayerComplete isPlaying and
        // getDuration still see an operable player.
        isOperable = false;
        isPause = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "Error: " + what + "," + extra);
        //拉流失败回调
        if (mPlayerListener != null) {
            // The listener always receives 0; what and extra appear only in the log.
            mPlayerListener.onPlayerError(0);
        }
        isOperable = false;
        isPause = false;
        //表示已处理
        return true;
    }

    public void onPrepared(MediaPlayerProxy mp) {
        Log.d(TAG, "Player Prepared at " + System.currentTimeMillis());
        // Playback starts at once; isOperable turns true only after start returns.
        mp.start();
        isOperable = true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (getDuration() > 0) {
            // Percent 50 of a duration of 120000 gives 60000; the product is computed as long.
            // Nothing is stored while not operable, because getDuration is then 0.
            mCachePosition = percent * getDuration() / 100;
        }
    }

    /**
     * Percent updates from this proxy callback are ignored; only onBufferingUpdate feeds
     * mCachePosition.
     */
    public void onPercentUpdate(int percent) {

    }

    public void onStartLoading() {
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerLoading();
        }
    }

    public void onEndLoading(Object o) {
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerEndLoading();
        }
    }

    /**
     * 尺寸改变回调
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Stored as the fallback for getVideoWidth and getVideoHeight and as the snapshot size.
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * 播放器内部的时间戳回调
     */
    public void onCurrentPositionUpdate(int position, int OSDDuration) {
        // Only logs the position; no state or listener is touched.
        Log.d("PlayerTest", "Time2: " + position);
    }

    /**
     * Joins a fixed product prefix, "Android", the OS release and the device model with
     * semicolons; "" if building fails.
     */
    private String getYoukuUserAgent() {
        String userAgent = "";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Youku;").append("Android;").append(Build.VERSION.RELEASE)
                    .append(";").append(Build.MODEL);
            userAgent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }
}
