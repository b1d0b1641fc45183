/*
 * Collects timing, error and stall counts for one live playback session and forwards them to a
 * playback monitor and a stream reporter. Callers feed lifecycle events through setState. Each
 * event stamps a time, bumps or resets a counter, or pushes a state into the monitor, and
 * PLAY_START and STOP also send reports. After PLAY_START a view report repeats every 60 seconds
 * through the handler until PLAY_ERROR or STOP removes it. Reports go out only when a non-empty
 * report URL and a non-RTP player core are set; STOP ends with clear(), which drops the core, so
 * setPlayerCore must be called again for the next session.
 */
package com.youku.laifeng.playerwidget.helper;

import android.content.Context;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.sdk.baseutil.utils.pushsdk.PushManager;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.garbeto.playerwidget.model.PlayData;
import com.youku.garbeto.playerwidget.monitor.VideoPlayerMonitor;
import com.youku.laifeng.playerwidget.report.PlayerReporter;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;

public class PlayerReportHelper {

    private Context mContext;
    private WeakHandler mHandler;
    /**
     * Posted only by reportCV, which re-posts it each time it runs, so the view report repeats
     * once a minute; PLAY_ERROR and STOP remove it.
     */
    private Runnable reportCvRunnable = new Runnable() {
        @Override
        public void run() {
            reportCV();
        }
    };

    /**
     * Holds the previous event while the switch in setState runs, because it is assigned only
     * after the switch; PLAY_ERROR reads it.
     */
    private PlayState mState;
    /**
     * Stall count: zeroed on PLAY_START, raised by setStuck and LOADING_STOP, then sent and zeroed
     * by each reportCV.
     */
    private int mLoadingTimes;

    /**
     * Wall-clock milliseconds from System.currentTimeMillis; zero means the stamp has not been
     * taken since the last clear or reset.
     */
    private long mPlayerStartTime;
    private long mPlayerPlayTime;
    private long mGetMicInfoStartTime;
    private long mGetMicInfoEndTime;
    private long mGetStreamListStartTime;
    private long mGetStreamListEndTime;

    private String mReportSessionID;
    private String mReportUrl;
    private String mRoomId;
    private IPlayerCore mPlayerCore;
    /**
     * Each counter is zeroed by its matching success event, and the player one also on PLAY_START;
     * clear() leaves all three untouched. STOP reads the stream and player counters to choose the
     * success or failure report.
     */
    private int mGetMicInfoErrorTimes;
    private int mGetStreamListErrorTimes;
    private int mPlayerErrorTimes;

    private VideoPlayerMonitor mMonitor;

    /**
     * The monitor is created for the live type and given the screen size once, and the state
     * starts at NONE.
     */
    public PlayerReportHelper(Context context) {
        mContext = context;
        mHandler = new WeakHandler();
        mMonitor = new VideoPlayerMonitor(VideoPlayerMonitor.Type.LIVE);
        mMonitor.setScreenSize(PlayerUtils.getScreenSize(mContext));
        mState = PlayState.NONE;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setPlayerCore(IPlayerCore playerCore) {
        mPlayerCore = playerCore;
        setPlayerCoreForVPM();
    }

    /**
     * Maps the core's simple class name to a monitor label; for any other class name the label is
     * not set here.
     */
    private void setPlayerCoreForVPM() {
        if (mMonitor != null && mPlayerCore != null) {
            final String playerCoreClazz = mPlayerCore.getClass().getSimpleName();
            if (playerCoreClazz.equals("YoukuPlayerCore")) {
                mMonitor.setPlayerCore("lfaliplayer");
            } else if (playerCoreClazz.equals("RtpPlayerCore")) {
                mMonitor.setPlayerCore("lfrtpplayer");
            } else if (playerCoreClazz.equals("IjkPlayerCore")) {
                mMonitor.setPlayerCore("lfijkplayer");
            }
        }
    }

    public void setSizeData(final int width, final int height) {
        mMonitor.setSizeData(width, height);
    }

    public void setStreamData(double fps, double fpsStream, double bitrate) {
        mMonitor.setStreamData(fps, fpsStream, bitrate);
    }

    /**
     * Invalid play data nulls the URL, which makes all four report methods return early until
     * valid data arrives.
     */
    public void setPlayData(PlayData playData) {
        if (playData.isValid) {
            mReportUrl = playData.reportUrl;
        } else {
            mReportUrl = null;
        }
    }

    /**
     * Zeroes only the stream-list stamps and error count, so a new stream-list request is timed
     * and counted from scratch while mic timings stay.
     */
    public void resetGetStreamUrlTime() {
        mGetStreamListStartTime = 0;
        mGetStreamListEndTime = 0;
        mGetStreamListErrorTimes = 0;
    }

    /**
     * A stuck event counts as one more stall in the next view report, besides giving its duration
     * to the monitor.
     */
    public void setStuck(long time) {
        mLoadingTimes++;
        mMonitor.setStuckTime(time);
        mMonitor.updateState(VideoPlayerMonitor.PlayState.STUCK);
    }

    public void setState(final PlayState state) {
        switch (state) {
            case MIC_REQUEST_START:
                mGetMicInfoStartTime = System.currentTimeMillis();
                break;
            case MIC_REQUEST_STOP:
                mGetMicInfoEndTime = System.currentTimeMillis();
                mGetMicInfoErrorTimes = 0;
                break;
            case MIC_REQUEST_ERROR:
                mGetMicInfoErrorTimes++;
                break;
            case STREAM_REQUEST_START:
                mGetStreamListStartTime = System.currentTimeMillis();
                mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);
                break;
            case STREAM_REQUEST_STOP:
                mGetStreamListEndTime = System.currentTimeMillis();
                mGetStreamListErrorTimes = 0;
                mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_STOP);
                break;
            case STREAM_REQUEST_ERROR:
                mGetStreamListErrorTimes++;
                break;
            case PLAY_PLAY:
                mPlayerPlayTime = System.currentTimeMillis();
                mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_PLAY);
                break;
            case PLAY_START:
                mLoadingTimes = 0;
                mPlayerStartTime = System.currentTimeMillis();
                mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_START);
                reportStreamMPRSuccess();
                // Sends a stall count of 0, since it was just zeroed, and starts the 60-second
                // cycle.
                reportCV();
                mPlayerErrorTimes = 0;
                break;
            case PLAY_ERROR:
                mPlayerErrorTimes++;
                mHandler.removeCallbacks(reportCvRunnable);
                // Because mState still holds the previous event, the end report is sent only when
                // this error directly follows PLAY_START with no event in between.
                if (mState == PlayState.PLAY_START) {
                    reportStreamMPE();
                }
                break;
            case LOADING_START:
                mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_START);
                break;
            case LOADING_STOP:
                mLoadingTimes++;
                mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_STOP);
                break;
            case STOP:
                mHandler.removeCallbacks(reportCvRunnable);
                // Without stream-list or player errors the session ends normally; otherwise a
                // failure report is sent, and stream-list errors take precedence over player
                // errors for the monitor state.
                if (mGetStreamListErrorTimes == 0 && mPlayerErrorTimes == 0) {
                    reportStreamMPE();
                    mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
                } else {
                    reportStreamMPRFail();
                    if (mGetStreamListErrorTimes > 0) {
                        mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_ERROR);
                    } else {
                        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_ERROR);
                    }
                }
                clear();
                break;
            default:
                break;
        }
        mState = state;
    }

    private void generateNewStreamSessionID() {
        // The id is "lr-", the push token, "-" and the current milliseconds. It is regenerated
        // only by the success report, so view, end and failure reports reuse the latest one, or
        // null before any success.
        mReportSessionID = "lr-" + PushManager.getToken(mContext) + "-" + System.currentTimeMillis();
    }

    /**
     * Zeroes timings and the stall count and drops the core; error counters, URL, room id and
     * session id survive. With the core null, every report method and logForRtp does nothing until
     * setPlayerCore is called.
     */
    public void clear() {
        mState = PlayState.NONE;
        mLoadingTimes = 0;
        mGetStreamListStartTime = 0;
        mGetStreamListEndTime = 0;
        mGetMicInfoStartTime = 0;
        mGetMicInfoEndTime = 0;
        mPlayerPlayTime = 0;
        mPlayerStartTime = 0;
        mPlayerCore = null;
    }

    /**
     * Runs only for an RTP core with mic stream data. Example: mic 1000→1200, list 1300→1500, play
     * 1600, start 2100 give mic 200, list 200, prepare 100, first frame 500, whole 1000.
     */
    public void logForRtp(final MicInfo mic) {
        if (mPlayerCore != null && mic != null
                && mPlayerCore.getType() == IPlayerCore.PlayerType.RTP
                && mic.ms != null) {
            long firstFrameTime = mPlayerStartTime - mPlayerPlayTime;
            long playListTime = mGetStreamListEndTime - mGetStreamListStartTime;
            // Only the list duration is clamped at zero; the other differences can go negative
            // when a stamp was never taken.
            playListTime = playListTime < 0 ? 0 : playListTime;
            long micInfoTime = mGetMicInfoEndTime - mGetMicInfoStartTime;
            long prepareTime = mPlayerPlayTime - mGetStreamListEndTime;
            long whole = prepareTime + micInfoTime + playListTime + firstFrameTime;
            mPlayerCore.SendAppTimeCost(
                    mic.ms.ln,
                    UserInfo.getInstance().getUserID(),
                    StringUtils.valueOf(mic.ms.apd),
                    StringUtils.valueOf(mGetMicInfoStartTime),
                    StringUtils.valueOf(mGetMicInfoEndTime),
                    StringUtils.valueOf(mGetStreamListStartTime),
                    StringUtils.valueOf(mGetStreamListEndTime),
                    StringUtils.valueOf(mPlayerPlayTime),
                    StringUtils.valueOf(mPlayerStartTime),
                    StringUtils.valueOf(whole),
                    StringUtils.valueOf(micInfoTime),
                    StringUtils.valueOf(playListTime),
                    StringUtils.valueOf(prepareTime),
                    StringUtils.valueOf(firstFrameTime)
            );
        }
    }

    private void reportStreamMPRSuccess() {
        // RTP sessions are skipped here; their timings go through logForRtp instead.
        if (!TextUtils.isEmpty(mReportUrl) && mPlayerCore != null && mPlayerCore.getType() != IPlayerCore.PlayerType.RTP) {
            generateNewStreamSessionID();
            long time = mPlayerStartTime - mPlayerPlayTime;
            String ip = "";
            if (mPlayerCore != null) {
                ip = mPlayerCore.getServerIp();
            }
            // The three failure flags are always 0 here, and the retry count is the number of
            // player errors before this start.
            PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId, time, mPlayerErrorTimes, 0, 0, 0, mReportUrl, ip);
        }
    }

    /**
     * Example: 3 stream-list errors and 2 player errors give times 3, listFail 1, streamFail 1;
     * player errors alone (2) give times 2, streamFail 1. playStartFail is always 0, the time is
     * 0, and the session id is the last generated one.
     */
    private void reportStreamMPRFail() {
        if (!TextUtils.isEmpty(mReportUrl) && mPlayerCore != null && mPlayerCore.getType() != IPlayerCore.PlayerType.RTP) {
            int times = 0;
            int listFail = 0;
            int playStartFail = 0;
            int streamFail = 0;
            if (mGetStreamListErrorTimes != 0) {
                times = mGetStreamListErrorTimes;
                listFail = 1;
                streamFail = 1;
            } else {
                if (mPlayerErrorTimes != 0) {
                    times = mPlayerErrorTimes;
                    streamFail = 1;
                }
            }
            String ip = mPlayerCore.getServerIp();
            PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId, 0, times, listFail, playStartFail, streamFail, mReportUrl, ip);
        }
    }

    private void reportStreamMPE() {
        if (!TextUtils.isEmpty(mReportUrl) && mPlayerCore != null && mPlayerCore.getType() != IPlayerCore.PlayerType.RTP) {
            PlayerReporter.getInstance().ReportMPE(mReportSessionID, mRoomId, mReportUrl);
        }
    }

    /**
     * Removes any pending run first, so a direct call and a scheduled run do not both stay queued.
     * When the guard fails nothing is re-posted, which ends the cycle.
     */
    private void reportCV() {
        if (!TextUtils.isEmpty(mReportUrl) && mPlayerCore != null && mPlayerCore.getType() != IPlayerCore.PlayerType.RTP) {
            mHandler.removeCallbacks(reportCvRunnable);
            PlayerReporter.getInstance().ReportCV(mContext, mReportSessionID, mRoomId, mLoadingTimes, mReportUrl);
            mLoadingTimes = 0;
            mHandler.postDelayed(reportCvRunnable, 60 * 1000);
        }
    }

    /**
     * Events accepted by setState; every value not handled in the switch only updates mState.
     */
    public enum PlayState {
        NONE,
        MIC_REQUEST_START,
        MIC_REQUEST_STOP,
        MIC_REQUEST_ERROR,
        STREAM_REQUEST_START,
        STREAM_REQUEST_STOP,
        STREAM_REQUEST_ERROR,
        PLAY_PLAY,
        PLAY_START,
        PLAY_ERROR,
        LOADING_START,
        LOADING_STOP,
        STOP
    }
}
