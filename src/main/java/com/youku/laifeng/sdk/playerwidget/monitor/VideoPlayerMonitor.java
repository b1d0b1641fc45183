/*
 * Collects one playback session's timings and counters for a video type and commits them to the
 * Motu video player monitor. Callers feed player events to updateState in playback order (request,
 * play, first frame, buffering, pause and resume, then stop or error) and pass sizes and stream
 * rates through the setters. These all write into three beans held by the instance. Each stall
 * above the threshold is reported at once through impairmentStatistic. A stop or an error reports
 * through playErrInfoStatistics and playKeyStatistic, and then initData replaces the beans and
 * clears the timers for the next session.
 */
package com.youku.laifeng.sdk.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.MotuStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.MotuVideoPlayerMonitor;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

import java.util.HashMap;

/**
 * 视频监控
 */

public class VideoPlayerMonitor {

    /**
     * Fixed at construction; initData copies it into every new bean and derives the media type
     * from it.
     */
    private Type type;
    private long mLoadingStartTime;
    /**
     * End time of the last counted stall, used to measure the interval to the next one. initData
     * does not clear it, so an interval can span sessions.
     */
    private long mLoadingEndTime;
    private long mRequestStartTime;
    /**
     * Start of the current playing stretch, set by PLAY_PLAY and RESUME and zeroed by PAUSE; 0
     * means no stretch is open.
     */
    private long mPlayPlayTime;
    private long mPlayStartTime;
    /**
     * Stalls of 300 ms or less are not counted.
     */
    private static final int MIN_LOADING_GAP = 300;

    private PlayKeyBean mPlayKey;
    private PlayErrorBean mPlayError;
    private PlayImpairmentBean mPlayImpairment;

    /**
     * 构造方法
     */
    public VideoPlayerMonitor(Type type) {
        this.type = type;
        // Must run before any setter, since the setters write into the beans that initData
        // creates.
        initData();
    }

    /**
     * 设置宽高
     */
    public void setSizeData(int width, int height) {
        mPlayKey.videoWidth = width;
        mPlayKey.videoHeight = height;
    }

    /**
     * 设置码率,帧率等信息
     */
    public void setStreamData(double frameRate, double videoBitrate, double keyFrameSize) {
        mPlayKey.avgKeyFrameSize = keyFrameSize;
        mPlayKey.avgVideoBitrate = videoBitrate;
        mPlayKey.videoFrameRate = frameRate;
    }

    /**
     * 设置比例
     */
    public void setScreenSize(double size) {
        mPlayKey.screenSize = size;
    }

    /**
     * 设置有效播放时间
     */
    public void setPlayerDuration(long duration) {
        mPlayKey.videoPlayDuration = duration;
    }

    /**
     * 重置请求时间
     */
    public void resetRequestStartTime() {
        // With the start cleared, a later REQUEST_STOP leaves videoUrlReqTime unchanged.
        mRequestStartTime = 0;
    }

    /**
     * 根据播放状态更新统计
     */
    public void updateState(PlayState state) {
        switch (state) {
            case REQUEST_START:
                mRequestStartTime = System.currentTimeMillis();
                break;
            case REQUEST_STOP:
                // Without a REQUEST_START the start is 0, and subtracting it would record the
                // whole clock value.
                if (mRequestStartTime != 0) {
                    mPlayKey.videoUrlReqTime = System.currentTimeMillis() - mRequestStartTime;
                }
                break;
            case REQUEST_ERROR:
                mPlayError.isSuccess = false;
                mPlayError.isPlaying = false;
                // The error is reported with isPlaying false, the key stats gathered so far are
                // sent, and initData starts a fresh session.
                mPlayError.errorCode = "20102";
                mPlayError.errorMsg = "获取播放地址失败";
                playErrInfoStatistics(mPlayError);
                playKeyStatistic(mPlayKey);
                initData();
                break;
            case PLAY_PLAY:
                mPlayPlayTime = System.currentTimeMillis();
                break;
            case PLAY_START:
                // First-frame time is measured from PLAY_PLAY. Example: PLAY_PLAY at 1000 ms and
                // PLAY_START at 1800 ms gives 800.
                if (mPlayPlayTime != 0) {
                    mPlayStartTime = System.currentTimeMillis();
                    mPlayKey.videoFirstFrameDuration = mPlayStartTime - mPlayPlayTime;
                }
                break;
            case PLAY_ERROR:
                mPlayError.isSuccess = false;
                mPlayError.isPlaying = true;
                mPlayError.errorCode = "30020";
                mPlayError.errorMsg = "播放失败";
                playErrInfoStatistics(mPlayError);
                playKeyStatistic(mPlayKey);
                initData();
                break;
            case PLAY_STOP:
                // Without a prior PLAY_START nothing is reported and the session's data stays in
                // place.
                if (mPlayStartTime != 0) {
                    mPlayError.isSuccess = true;
                    mPlayError.isPlaying = true;
                    mPlayError.errorCode = "";
                    mPlayError.errorMsg = "";
                    playErrInfoStatistics(mPlayError);
                    // This adds the time since the last PLAY_PLAY or RESUME, unless paused since.
                    if (mPlayPlayTime != 0) {
                        mPlayKey.duration += (System.currentTimeMillis() - mPlayPlayTime);
                    }
                    playKeyStatistic(mPlayKey);
                    initData();
                }

                break;
            case LOADING_START:
                mLoadingStartTime = System.currentTimeMillis();
                break;
            case LOADING_STOP:
                if (mLoadingStartTime != 0) {
                    long endTime = System.currentTimeMillis();
                    // Example: loading from 1000 to 1500 ms is a 500 ms stall, above 300, so it is
                    // reported. If the previous stall ended at 900, the interval is 600; for the
                    // first stall it is 0.
                    if (endTime - mLoadingStartTime > MIN_LOADING_GAP) {
                        mPlayImpairment.impairmentDuration = endTime - mLoadingStartTime;
                        mPlayImpairment.impairmentInterval = mLoadingEndTime > 0 ? (endTime - mLoadingEndTime) : 0;
                        mLoadingEndTime = endTime;
                        impairmentStatistic(mPlayImpairment);
                        // These per-session totals feed playKeyStatistic, where any counted stall
                        // sets impairmentDegree to 100.
                        mPlayKey.impairmentDuration += mPlayImpairment.impairmentDuration;
                        mPlayKey.impairmentFrequency ++;
                    }
                }
                break;
            case PAUSE:
                if (mPlayPlayTime != 0) {
                    mPlayKey.duration += (System.currentTimeMillis() - mPlayPlayTime);
                    // Zeroing the start keeps PLAY_STOP or another PAUSE from adding the same
                    // stretch twice.
                    mPlayPlayTime = 0;
                }
                break;
            case RESUME:
                // A RESUME while a stretch is open restarts it, so the time since the earlier
                // start is not added.
                mPlayPlayTime = System.currentTimeMillis();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLoadingStartTime = 0;
        mRequestStartTime = 0;
        mPlayPlayTime = 0;
        mPlayStartTime = 0;
        mPlayKey = new PlayKeyBean();
        mPlayError = new PlayErrorBean();
        mPlayImpairment = new PlayImpairmentBean();
        mPlayKey.type = type;
        mPlayError.type = type;
        mPlayImpairment.type = type;
        // LIVE maps to MotuMediaType.LIVE; VIDEO and REPLAY both map to VOD.
        switch (type){
            case LIVE:
                mPlayKey.mediaType = MotuMediaType.LIVE;
                mPlayError.mediaType = MotuMediaType.LIVE;
                mPlayImpairment.mediaType = MotuMediaType.LIVE;
                break;
            default:
                mPlayKey.mediaType = MotuMediaType.VOD;
                mPlayError.mediaType = MotuMediaType.VOD;
                mPlayImpairment.mediaType = MotuMediaType.VOD;
                break;
        }
    }

    /**
     * 播放质量统计
     */
    public static void playKeyStatistic(PlayKeyBean bean) {
        // playWay is sent only for VOD. For LIVE, videoPlayDuration is replaced by the accumulated
        // duration, so setPlayerDuration has no effect on live reports. Example: stretches of 30 s
        // and 20 s give 50000 ms in both fields.
        MotuMediaInfo mediaInfo = new MotuMediaInfo();
        mediaInfo.videoFormat = bean.videoFormat;
        mediaInfo.mediaType = bean.mediaType;
        mediaInfo.sourceIdentity = bean.sourceIdentity;
        mediaInfo.screenSize = bean.screenSize;
        if (bean.mediaType == MotuMediaType.VOD) {
            mediaInfo.playWay = bean.playWay;
        }
        mediaInfo.videoWidth = bean.videoWidth;
        mediaInfo.videoHeight = bean.videoHeight;
        mediaInfo.videoCode = bean.videoCode;
        mediaInfo.videoProtocol = bean.videoProtocol;
        if (bean.type == Type.VIDEO) {
            mediaInfo.extInfoData = new HashMap<>();
            mediaInfo.extInfoData.put("videoType", "小视频");
        } else if (bean.type == Type.REPLAY) {
            mediaInfo.extInfoData = new HashMap<>();
            mediaInfo.extInfoData.put("videoType", "直播回放");
        }
        MotuStatisticsInfo info = new MotuStatisticsInfo();
        info.videoFrameRate = bean.videoFrameRate;
        info.avgVideoBitrate = bean.avgVideoBitrate;
        info.avgKeyFrameSize = bean.avgKeyFrameSize;
        info.impairmentFrequency = bean.impairmentFrequency;
        info.impairmentDuration = bean.impairmentDuration;
        info.impairmentDegree =  bean.impairmentFrequency > 0 ? 100 : 0;
        info.videoPlayDuration = bean.videoPlayDuration;
        if (bean.mediaType == MotuMediaType.LIVE) {
            info.videoPlayDuration = bean.duration;
        }
        info.videoFirstFrameDuration = bean.videoFirstFrameDuration;
        info.duration = bean.duration;
        info.videoUrlReqTime = bean.videoUrlReqTime;

        MotuVideoPlayerMonitor.commitPlayKeyStatistics(mediaInfo, info);

    }


    /**
     * 播放错误统计
     */
    public static void playErrInfoStatistics(PlayErrorBean bean) {
        // isPlaying goes to the commit call as a separate argument, not inside the info object.
        MotuVideoPlayErrInfo info = new MotuVideoPlayErrInfo();
        info.videoFormat = bean.videoFormat;
        info.mediaType = bean.mediaType;
        info.sourceIdentity = bean.sourceIdentity;
        info.isSuccess = bean.isSuccess;
        info.errorMsg = bean.errorMsg;
        info.errorCode = bean.errorCode;
        if (bean.type == Type.VIDEO) {
            info.extInfoData = new HashMap<>();
            info.extInfoData.put("videoType", "小视频");
        } else if (bean.type == Type.REPLAY) {
            info.extInfoData = new HashMap<>();
            info.extInfoData.put("videoType", "直播回放");
        }
        MotuVideoPlayerMonitor.commitPlayErrInfoStatistics(info, bean.isPlaying);
    }


    /**
     * 直播质量统计(卡顿)
     */
    public static void impairmentStatistic(PlayImpairmentBean bean) {
        // Only format, media type, source and the videoType extra describe the stall's media;
        // duration and interval go in the separate info object.
        MotuMediaBase mediaInfo = new MotuMediaInfo();
        mediaInfo.videoFormat = bean.videoFormat;
        mediaInfo.mediaType = bean.mediaType;
        mediaInfo.sourceIdentity = bean.sourceIdentity;
        if (bean.type == Type.VIDEO) {
            mediaInfo.extInfoData = new HashMap<>();
            mediaInfo.extInfoData.put("videoType", "小视频");
        } else if (bean.type == Type.REPLAY) {
            mediaInfo.extInfoData = new HashMap<>();
            mediaInfo.extInfoData.put("videoType", "直播回放");
        }

        ImpairmentStatisticsInfo info = new ImpairmentStatisticsInfo();
        info.impairmentDuration = bean.impairmentDuration;
        info.impairmentInterval = bean.impairmentInterval;
        MotuVideoPlayerMonitor.commitImpairmentStatistic(mediaInfo, info);
    }


    /**
     * 视频类型枚举
     */
    public enum Type {
        LIVE, VIDEO, REPLAY
        // 直播,小视频,直播回放
    }

    /**
     * NONE has no case in updateState and changes nothing.
     */
    public enum PlayState {
        NONE, REQUEST_START, REQUEST_STOP, REQUEST_ERROR, PLAY_PLAY, PLAY_START, PLAY_STOP, PLAY_ERROR, LOADING_START, LOADING_STOP, PAUSE, RESUME
    }
}
