/*
 * Measures a playback session and reports it to MotuVideoPlayerMonitor. Callers feed PlayState
 * events to updateState, which stamps them with System.currentTimeMillis and writes the derived
 * values into three beans: PlayKeyBean for session totals, PlayErrorBean for the outcome and
 * PlayImpairmentBean for the stall being reported. Each stall is committed at once. REQUEST_ERROR,
 * PLAY_ERROR, and a PLAY_STOP after a first frame commit the error and key records and call
 * initData, which replaces all three beans. Setters write into the current beans, so only the
 * stored playerCore carries over a reset.
 */
package com.youku.garbeto.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.MotuStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.MotuVideoPlayerMonitor;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

import java.util.HashMap;

public class VideoPlayerMonitor {

    /**
     * LIVE maps to the LIVE media type; VIDEO and REPLAY map to VOD and add a videoType label to
     * every commit.
     */
    public enum Type {
        LIVE,
        VIDEO,
        REPLAY
    }

    /**
     * updateState has no case for NONE, so it changes nothing.
     */
    public enum PlayState {
        NONE,

        REQUEST_START,
        REQUEST_STOP,
        REQUEST_ERROR,

        PLAY_PLAY,
        PLAY_START,
        PLAY_STOP,
        PLAY_ERROR,

        LOADING_START,
        LOADING_STOP,
        PAUSE,
        RESUME,
        STUCK
    }

    //卡顿计入统计的最小时长(ms)
    private static final int MIN_LOADING_GAP = 300;

    /**
     * Replaced by initData at construction and after each committed session.
     */
    private PlayKeyBean mPlayKey;
    private PlayErrorBean mPlayError;
    private PlayImpairmentBean mPlayImpairment;
    private Type type;
    /**
     * Zero means no pending request; REQUEST_STOP leaves it set, and only resetRequestStartTime or
     * a reset clears it.
     */
    private long mRequestStartTime;
    /**
     * Set when the first frame arrives; PLAY_STOP commits nothing while it is zero.
     */
    private long mPlayStartTime;
    /**
     * Start of the current playing stretch, set by PLAY_PLAY and RESUME. PAUSE adds the stretch to
     * duration and zeroes it, so a second PAUSE adds nothing.
     */
    private long mPlayPlayTime;
    //上一个卡顿开始时间
    private long mLoadingStartTime;
    //上一个卡顿结束时间
    private long mLoadingEndTime;
    /**
     * Cleared by STUCK only after it has been counted.
     */
    private long mStuckTime;//外部设置的卡顿时长

    /**
     * Kept across resets so initData can copy it into each new set of beans; null becomes -1
     * there.
     */
    private String playerCore;

    /**
     * The type is fixed for the monitor's lifetime and decides the media type of every set of
     * beans.
     */
    public VideoPlayerMonitor(Type type) {
        this.type = type;
        initData();
    }

    /**
     * Updates both the stored value and the live beans, so the core applies to the running session
     * and to later ones.
     */
    public void setPlayerCore(String playerCore) {
        this.playerCore = playerCore;
        if (mPlayError != null) {
            mPlayError.playerCore = playerCore;
        }

        if (mPlayImpairment != null) {
            mPlayImpairment.playerCore = playerCore;
        }

        if (mPlayKey != null) {
            mPlayKey.playerCore = playerCore;
        }
    }

    /**
     * Size, stream and screen values go only into PlayKeyBean, wait for the next key commit, and
     * fall back to zero after a reset.
     */
    public void setSizeData(int videoWidth, int videoHeight) {
        mPlayKey.videoWidth = videoWidth;
        mPlayKey.videoHeight = videoHeight;
    }

    public void setStreamData(double fps, double bitrate, double keyFrameSize) {
        mPlayKey.avgKeyFrameSize = keyFrameSize;
        mPlayKey.avgVideoBitrate = bitrate;
        mPlayKey.videoFrameRate = fps;
    }

    public void setScreenSize(double size) {
        mPlayKey.screenSize = size;
    }

    public void setPlayerDuration(long duration) {
        mPlayKey.videoPlayDuration = duration;
    }

    /**
     * Clears the request start so a later REQUEST_STOP leaves videoUrlReqTime unchanged.
     */
    public void resetRequestStartTime() {
        mRequestStartTime = 0;
    }

    /**
     * For a stall the caller measured itself; the next STUCK event counts it if it is longer than
     * MIN_LOADING_GAP.
     */
    public void setStuckTime(long stuckTime) {
        this.mStuckTime = stuckTime;
    }

    public void updateState(PlayState state) {
        long now = 0;
        long temp;
        switch (state) {
            case LOADING_START:
                // Overwrites any earlier start, so only the latest LOADING_START counts.
                mLoadingStartTime = System.currentTimeMillis();
                break;
            case LOADING_STOP:
                // Ignored until a LOADING_START is seen; the start is not cleared afterwards, so a
                // repeated LOADING_STOP measures from the same start.
                if (mLoadingStartTime != 0) {
                    now = System.currentTimeMillis();
                    temp = now - mLoadingStartTime;
                    // Stalls of 300 ms or less are dropped. Example: a stall from 4000 to 4500
                    // after one that ended at 1000 gives a duration of 500 and an interval of
                    // 4500-1000 = 3500, measured end to end.
                    if (temp > MIN_LOADING_GAP) {
                        mPlayImpairment.impairmentDuration = temp;
                        if (mLoadingEndTime > 0) {
                            mPlayImpairment.impairmentInterval = now - mLoadingEndTime;
                        } else {
                            mPlayImpairment.impairmentInterval = 0;
                        }
                        // initData does not clear this, so the first stall of a new session
                        // measures its interval from the last stall of the previous session.
                        mLoadingEndTime = now;
                        // The single stall is committed first, then added to the session's total
                        // stall time and count.
                        impairmentStatistic(mPlayImpairment);
                        mPlayKey.impairmentDuration = mPlayKey.impairmentDuration + mPlayImpairment.impairmentDuration;
                        mPlayKey.impairmentFrequency = mPlayKey.impairmentFrequency + 1;
                    }
                }
                break;
            case PAUSE:
                if (mPlayPlayTime != 0) {
                    mPlayKey.duration = mPlayKey.duration + (System.currentTimeMillis() - mPlayPlayTime);
                    mPlayPlayTime = 0;
                }
                break;
            case REQUEST_START:
                mRequestStartTime = System.currentTimeMillis();
                break;
            case REQUEST_STOP:
                if (mRequestStartTime != 0) {
                    // Time from REQUEST_START to now, e.g. 1200-1000 = 200 ms.
                    mPlayKey.videoUrlReqTime = System.currentTimeMillis() - mRequestStartTime;
                }
                break;
            case REQUEST_ERROR:
                // A failure before playback: isPlaying is false for the error commit, then the key
                // stats gathered so far are sent and the beans are replaced.
                mPlayError.isSuccess = false;
                mPlayError.isPlaying = false;
                mPlayError.errorCode = "20102";
                mPlayError.errorMsg = "获取播放地址失败";
                playErrInfoStatistics(mPlayError);
                playKeyStatistic(mPlayKey);
                initData();
                break;
            case RESUME:
                // Starts a new playing stretch; without a prior PAUSE, the running stretch is
                // discarded.
                mPlayPlayTime = System.currentTimeMillis();
                break;
            case PLAY_PLAY:
                mPlayPlayTime = System.currentTimeMillis();
                break;
            case PLAY_START:
                // First-frame delay is measured from PLAY_PLAY or the last RESUME; without either,
                // mPlayStartTime stays zero.
                if (mPlayPlayTime != 0) {
                    mPlayStartTime = System.currentTimeMillis();
                    mPlayKey.videoFirstFrameDuration = mPlayStartTime - mPlayPlayTime;
                }
                break;
            case PLAY_STOP:
                // A stop before any first frame commits nothing and keeps the current beans.
                if (mPlayStartTime != 0) {
                    mPlayError.isSuccess = true;
                    mPlayError.isPlaying = true;
                    mPlayError.errorCode = "";
                    mPlayError.errorMsg = "";
                    playErrInfoStatistics(mPlayError);

                    // Adds the open playing stretch unless a PAUSE has already closed it.
                    if (mPlayPlayTime != 0) {
                        mPlayKey.duration = mPlayKey.duration + (System.currentTimeMillis() - mPlayPlayTime);
                    }
                    playKeyStatistic(mPlayKey);
                    initData();
                }
                break;
            case PLAY_ERROR:
                // A failure after playback began, so isPlaying is true; unlike PLAY_STOP, this
                // commits whether or not a first frame was seen.
                mPlayError.isSuccess = false;
                mPlayError.isPlaying = true;
                mPlayError.errorCode = "30020";
                mPlayError.errorMsg = "播放失败";
                playErrInfoStatistics(mPlayError);
                playKeyStatistic(mPlayKey);
                initData();
                break;
            case STUCK:
                // Same bookkeeping as LOADING_STOP, but with the caller's duration; a value of 300
                // or less is not cleared and stays until overwritten or reset.
                if (mStuckTime > MIN_LOADING_GAP) {
                    now = System.currentTimeMillis();
                    mPlayImpairment.impairmentDuration = mStuckTime;
                    if (mLoadingEndTime > 0) {
                        mPlayImpairment.impairmentInterval = now - mLoadingEndTime;
                    } else {
                        mPlayImpairment.impairmentInterval = 0.0;
                    }
                    mLoadingEndTime = now;
                    impairmentStatistic(mPlayImpairment);
                    mPlayKey.impairmentDuration = mPlayKey.impairmentDuration + mPlayImpairment.impairmentDuration;
                    mPlayKey.impairmentFrequency = mPlayKey.impairmentFrequency + 1;
                    mStuckTime = 0;
                }
                break;
        }
    }

    /**
     * Clears every timer except mLoadingEndTime, then builds new beans stamped with the type,
     * media type and player core.
     */
    private void initData() {
        mLoadingStartTime = 0;
        mRequestStartTime = 0;
        mPlayPlayTime = 0;
        mPlayStartTime = 0;
        mStuckTime = 0;

        mPlayKey = new PlayKeyBean();
        mPlayError = new PlayErrorBean();
        mPlayImpairment = new PlayImpairmentBean();

        mPlayKey.type = type;
        mPlayError.type = type;
        mPlayImpairment.type = type;

        // LIVE maps to MotuMediaType.LIVE; VIDEO, REPLAY and any other value map to VOD.
        switch (type) {
            case LIVE:
                mPlayKey.mediaType = MotuMediaType.LIVE;
                mPlayError.mediaType = MotuMediaType.LIVE;
                mPlayImpairment.mediaType = MotuMediaType.LIVE;
                break;
            case VIDEO:
            case REPLAY:
            default:
                mPlayKey.mediaType = MotuMediaType.VOD;
                mPlayError.mediaType = MotuMediaType.VOD;
                mPlayImpairment.mediaType = MotuMediaType.VOD;
                break;
        }
        if (playerCore == null) {
            playerCore = "-1";
        }
        if (mPlayError != null) {
            mPlayError.playerCore = playerCore;
        }

        if (mPlayImpairment != null) {
            mPlayImpairment.playerCore = playerCore;
        }

        if (mPlayKey != null) {
            mPlayKey.playerCore = playerCore;
        }
    }

    /**
     * Static, so any bean can be sent; media fields go into MotuMediaInfo and metrics into
     * MotuStatisticsInfo, and both are committed together.
     */
    public static void playKeyStatistic(PlayKeyBean bean) {
        MotuMediaInfo mediaInfo = new MotuMediaInfo();
        mediaInfo.videoFormat = bean.videoFormat;
        mediaInfo.mediaType = bean.mediaType;
        mediaInfo.sourceIdentity = bean.sourceIdentity;
        mediaInfo.screenSize = bean.screenSize;
        // playWay is sent only for VOD.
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
        // playerCore is always sent, as -1 when the bean has none, so extInfoData exists for every
        // type, LIVE included.
        if (bean.playerCore != null) {
            if (mediaInfo.extInfoData == null) {
                mediaInfo.extInfoData = new HashMap<>();
            }
            mediaInfo.extInfoData.put("playerCore", bean.playerCore);
        } else {
            if (mediaInfo.extInfoData == null) {
                mediaInfo.extInfoData = new HashMap<>();
            }
            mediaInfo.extInfoData.put("playerCore", "-1");
        }
        MotuStatisticsInfo statisticsInfo = new MotuStatisticsInfo();
        statisticsInfo.videoFrameRate = bean.videoFrameRate;
        statisticsInfo.avgVideoBitrate = bean.avgVideoBitrate;
        statisticsInfo.avgKeyFrameSize = bean.avgKeyFrameSize;
        statisticsInfo.impairmentFrequency = bean.impairmentFrequency;
        statisticsInfo.impairmentDuration = bean.impairmentDuration;
        // The degree is 100 when any stall was counted and 0 otherwise.
        statisticsInfo.impairmentDegree = bean.impairmentFrequency > 0 ? 100 : 0;
        statisticsInfo.videoPlayDuration = bean.videoPlayDuration;
        if (bean.mediaType == MotuMediaType.LIVE) {//直播时播放时长取累计播放时间
            statisticsInfo.videoPlayDuration = bean.duration;
        }
        statisticsInfo.videoFirstFrameDuration = bean.videoFirstFrameDuration;
        statisticsInfo.duration = bean.duration;
        statisticsInfo.videoUrlReqTime = bean.videoUrlReqTime;
        MotuVideoPlayerMonitor.commitPlayKeyStatistics(mediaInfo, statisticsInfo);
    }

    /**
     * Builds the error record with the same extInfoData rules as playKeyStatistic; isPlaying is
     * passed as a separate argument to the commit.
     */
    public static void playErrInfoStatistics(PlayErrorBean bean) {
        MotuVideoPlayErrInfo errInfo = new MotuVideoPlayErrInfo();
        errInfo.videoFormat = bean.videoFormat;
        errInfo.mediaType = bean.mediaType;
        errInfo.sourceIdentity = bean.sourceIdentity;
        errInfo.isSuccess = bean.isSuccess;
        errInfo.errorMsg = bean.errorMsg;
        errInfo.errorCode = bean.errorCode;
        if (bean.type == Type.VIDEO) {
            errInfo.extInfoData = new HashMap<>();
            errInfo.extInfoData.put("videoType", "小视频");
        } else if (bean.type == Type.REPLAY) {
            errInfo.extInfoData = new HashMap<>();
            errInfo.extInfoData.put("videoType", "直播回放");
        }
        if (bean.playerCore != null) {
            if (errInfo.extInfoData == null) {
                errInfo.extInfoData = new HashMap<>();
            }
            errInfo.extInfoData.put("playerCore", bean.playerCore);
        } else {
            if (errInfo.extInfoData == null) {
                errInfo.extInfoData = new HashMap<>();
            }
            errInfo.extInfoData.put("playerCore", "-1");
        }
        MotuVideoPlayerMonitor.commitPlayErrInfoStatistics(errInfo, bean.isPlaying);
    }

    /**
     * Only the base media fields are filled, although a MotuMediaInfo instance is created; the
     * record carries one stall's duration and interval.
     */
    public static void impairmentStatistic(PlayImpairmentBean bean) {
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
        if (bean.playerCore != null) {
            if (mediaInfo.extInfoData == null) {
                mediaInfo.extInfoData = new HashMap<>();
            }
            mediaInfo.extInfoData.put("playerCore", bean.playerCore);
        } else {
            if (mediaInfo.extInfoData == null) {
                mediaInfo.extInfoData = new HashMap<>();
            }
            mediaInfo.extInfoData.put("playerCore", "-1");
        }

        ImpairmentStatisticsInfo impairmentInfo = new ImpairmentStatisticsInfo();
        impairmentInfo.impairmentDuration = bean.impairmentDuration;
        impairmentInfo.impairmentInterval = bean.impairmentInterval;

        MotuVideoPlayerMonitor.commitImpairmentStatistic(mediaInfo, impairmentInfo);
    }

}
