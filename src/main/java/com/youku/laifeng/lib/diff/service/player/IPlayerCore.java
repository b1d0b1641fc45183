/*
 * Declares a player engine's contract. Callers configure it with init, url, listener and surface,
 * drive playback with prepare, start, pause, reset and release, and read playback position and
 * stream statistics.
 */
package com.youku.laifeng.lib.diff.service.player;

import android.view.Surface;

import com.youku.laifeng.sdk.diffservice.IPlayerListener;

/**
 * A player engine the player controllers drive: url, surface, play state, stream statistics.
 */
public interface IPlayerCore {

    /**
     * The stream kind an engine reports from getType.
     */
    enum PlayerType {
        RTP, FLV
    }

    void init(boolean enableHWDecode, boolean enableHttpDns);

    void setUrl(String url);

    void setListener(IPlayerListener listener);

    void setIpAndPort(String ip, int port);

    void setSurface(Surface surface);

    void prepare();

    void start();

    void pause();

    void reset();

    void release();

    /**
     * The position is in milliseconds.
     */
    void seekTo(long msec);

    void mute(boolean isMute);

    void setLooping(boolean looping);

    void openLog(boolean openLog);

    boolean isPlaying();

    boolean isPause();

    boolean isOperable();

    boolean snapShot(String filePath);

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();

    long getPlayableDuration();

    float getFramesPerSecond();

    long getBitRate();

    long getAvgKeyFrameSize();

    String getServerIp();

    PlayerType getType();

    void setPlaybackParams(boolean b, String streamSpeedStr);

    void setLayoutAspectRatio(float ratio);

    void setVideoCutMode(int mode, float x, float y);

    void notifyNetChange();

    int SendAppEvent(String apiName, String apiVersion, String dimensionData, int measureValue, String pagecategory);

    void SendAppTimeCost(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
                         String arg7, String arg8, String arg9, String arg10, String arg11, String arg12,
                         String pagecategory);
}
