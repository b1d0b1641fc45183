/*
 * Runs one live-room video stream by driving an IPlayerCore through a state machine held in mState
 * and reporting each change to an optional OnStateListener. play() moves from PREPARED to
 * CONNECTING and asks for mic info. A successful mic-info reply leads to a stream-list request, or
 * to WAITING when the stream is not live. The chosen FLV URL is handed to the player core, whose
 * callbacks move the state to PLAYING, LOADING or REOPENING. Retries, reopen watchdogs and
 * periodic reports all run as Runnables on one WeakHandler, and innerStop() cancels them.
 * Background, phone, network and IM events arrive through EventBus and stop or replay playback by
 * way of the *NeedReplay flags, so setPlayerCore and setPlayerView must be called before init(),
 * and init() before play().
 */
package com.youku.laifeng.playerwidget.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.model.mic.MicStream;
import com.youku.laifeng.baselib.support.msg.DataSet;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baselib.support.msg.Receiver;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.GlobalInfo;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.sdk.baseutil.utils.pushsdk.PushManager;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.utils.DebugHelp;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.laifeng.playerwidget.helper.PlayerRequestHelper;
import com.youku.laifeng.playerwidget.model.StreamData;
import com.youku.laifeng.playerwidget.model.StreamList;
import com.youku.garbeto.playerwidget.monitor.VideoPlayerMonitor;
import com.youku.laifeng.playerwidget.report.PlayerReporter;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;
import com.youku.laifeng.playerwidget.view.IPlayerView;
import com.youku.laifeng.playerwidget.view.OnPlayerSurfaceListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the player core's listener, the view's surface listener and a MessageSender receiver, so
 * all three channels call back into the same state held here.
 */
public class MultiPlayerController implements IPlayerListener, OnPlayerSurfaceListener, MReceiver {

    private static final String TAG = "Video-Controller";

    /**
     * INIT is the state after release() and PREPARED is the idle state after init() or a stop; any
     * other value means a session is active. Every Runnable and IM handler checks for this before
     * acting.
     */
    public enum State {
        INIT,
        PREPARED,
        CONNECTING,
        PLAYING,
        LOADING,
        REOPENING,
        WAITING
    }

    /**
     * Thresholds for getDelayTime: failure counts up to 10 use the shortest interval, counts from
     * 11 to 100 use the middle one, and anything above 100 uses the longest.
     */
    private static final int RETRY_COUNT_LV1 = 10;
    private static final int RETRY_COUNT_LV2 = 100;

    /**
     * Retry delays in milliseconds, chosen by getDelayTime from the failure count.
     */
    private static final int REQUEST_INTERVAL_LV1 = 300;
    private static final int REQUEST_INTERVAL_LV2 = 5000;
    private static final int REQUEST_INTERVAL_LV3 = 10000;

    /**
     * 240 000 ms (4 minutes), measured from the last mic-info request in play().
     * reopenVideoRunnable reuses the current URL only while it is younger than this.
     */
    private static final int STREAM_VALID_TIME = 240 * 1000;

    private static final int REPORT_MIN_STUCK = 300;

    /**
     * Callbacks are invoked on whatever thread delivered the triggering event or player callback;
     * every call site checks for a null listener first.
     */
    public interface OnStateListener {
        void onConnecting();

        void onPlaying();

        void onReconnecting();

        void onWaiting();

        void onStop(int errorCode);

        void onGetMicInfoFail(int count);

        void onGetStreamListFail(int count);

        void onReopenStreamFail(int count);
    }

    /**
     * Stays null until init(), so play() rejects every call made before init() because it requires
     * PREPARED.
     */
    private State mState;

    private boolean mIsBackground;
    private boolean mBackNeedReplay;
    private boolean mIsCalling;
    private boolean mPhoneNeedReplay;
    private boolean mIsNoNetwork;
    private boolean mNetworkNeedReplay;
    /**
     * Means a session is wanted, not that frames are rendering. It is set back to true after
     * innerStop() while WAITING, so background, phone and network handlers still treat a waiting
     * room as active.
     */
    private boolean mIsPlaying;
    private boolean mOpenPlayLog;

    /**
     * Zero means no screen id is known yet. onPlayerStart then defers the MPR and CV reports until
     * setScreenId is called.
     */
    private long mScreenId;

    /**
     * Consecutive failure counts that feed getDelayTime and the failure report. Each is reset on
     * success, and all three are reset by innerStop().
     */
    private int mPlayerRetryCount;
    private int mGetMicInfoCount;
    private int mGetStreamUrlCount;

    /**
     * Set only by play(). reopenVideoRunnable compares it with STREAM_VALID_TIME to decide whether
     * the cached URL is still usable.
     */
    private long mGetMicInfoStartTime;
    private long mGetMicInfoEndTime;

    /**
     * Span of the stream-list request, shown in the debug toast. An end time of 0 marks the span
     * as already reported.
     */
    private long mGetStreamListStartTime;
    private long mGetStreamListEndTime;

    /**
     * Set when the URL is handed to the player. The MPR success report uses the time from this
     * point to onPlayerStart as the connect time.
     */
    private long mPlayerStartTime;
    private long mPlayerEndTime;

    private String mRoomId;
    private String mStreamUrl;
    private MicInfo mMicInfo;

    /**
     * Null until the first successful MPR report generates it. MPE, CV and failure reports reuse
     * whatever value it holds at that point.
     */
    private String mReportSessionID;
    /**
     * Counts entries into LOADING since the last CV report or playback start. reportCV sends the
     * count and then zeroes it.
     */
    private int mLoadingTimes;

    private Context mContext;

    private IPlayerCore mPlayerCore;
    private IPlayerView mPlayerView;

    /**
     * Every delayed retry, watchdog and report is posted here, so removing a Runnable from this
     * handler is how each one is cancelled.
     */
    private WeakHandler mHandler = new WeakHandler();

    private PowerManager.WakeLock mWakeLock;

    private OnStateListener mStateListener;

    private VideoPlayerMonitor mMonitor;

    /**
     * Set when playback starts before a screen id is known. setScreenId then sends the deferred
     * MPR success and CV reports once.
     */
    private boolean mNeedReportMprAndCv = false;

    /**
     * Samples frame rate, bit rate and key-frame size a second time, 100 ms after start, and does
     * not repost itself. If the core is not playing at that moment, no sample is taken.
     */
    private final Runnable mPlayerDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                mHandler.removeCallbacks(mPlayerDataRunnable);
                mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(), mPlayerCore.getBitRate(), mPlayerCore.getAvgKeyFrameSize());
            }
        }
    };

    /**
     * Retry target for a failed mic-info request. The state guard makes a retry that fires after a
     * stop do nothing.
     */
    private Runnable mGetMicInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT) {
                if (!TextUtils.isEmpty(mRoomId)) {
                    Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                    PlayerRequestHelper.requestMicInfo(activity, mRoomId, 0);
                }
            }
        }
    };

    /**
     * Retry target for a failed stream-list request. It needs the mic info from the last
     * successful reply.
     */
    private Runnable mGetStreamListRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT) {
                if (mMicInfo != null) {
                    mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);

                    Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                    PlayerRequestHelper.requestStreamList(activity, mMicInfo, 0, false, null);
                }
            }
        }
    };

    /**
     * Fired by the 15 s loading watchdog or by the error back-off. It replays the cached URL
     * directly, or throws the player away and starts over from the mic-info request.
     */
    private Runnable reopenVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT) {
                mState = State.REOPENING;

                long now = System.currentTimeMillis();
                if (now - mGetMicInfoStartTime < STREAM_VALID_TIME && !TextUtils.isEmpty(mStreamUrl)) {
                    //使用旧Url
                    doVideoPlay(mStreamUrl);
                } else {
                    // Clearing the URL makes needReloadStream return true, so the next stream-list
                    // reply always restarts the player.
                    mStreamUrl = null;
                    mPlayerCore.reset();
                    mPlayerCore.release();
                    Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                    PlayerRequestHelper.requestMicInfo(activity, mRoomId, 0);
                }
            }
        }
    };

    /**
     * Periodic CV report. reportCV reposts this every minute until innerStop or a player error
     * removes it.
     */
    private Runnable reportCvRunnable = new Runnable() {
        @Override
        public void run() {
            reportCV();
        }
    };

    /**
     * Registers this controller as the core's listener, so every playback callback below depends
     * on this call.
     */
    public void setPlayerCore(IPlayerCore playerCore) {
        this.mPlayerCore = playerCore;
        mPlayerCore.setListener(this);
    }

    /**
     * Supplies the context that init(), the wake lock and the request helpers need, and creates a
     * fresh live monitor sized to the screen.
     */
    public void setPlayerView(IPlayerView playerView) {
        this.mPlayerView = playerView;
        mPlayerView.setSurfaceListener(this);
        mContext = playerView.getContext();
        mMonitor = new VideoPlayerMonitor(VideoPlayerMonitor.Type.LIVE);
        mMonitor.setScreenSize(PlayerUtils.getScreenSize(mContext));
    }

    public void setOrientation(int orientation) {
        int width = UIUtil.getScreenWidth(mContext);
        int height = UIUtil.getScreenHeight(mContext);
        int max = Math.max(width, height);
        int min = Math.min(width, height);
    }

    /**
     * Pre-selects a URL from a JSON stream list so play() can start the player at once ("fast
     * play") while mic info is still being fetched.
     */
    public void setFastStream(String streamInfo, long definition) {
        if (streamInfo != null) {
            mStreamUrl = getStreamUrl(streamInfo, definition);
        }
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    public void setStateListener(OnStateListener listener) {
        this.mStateListener = listener;
    }

    /**
     * If playback has already started without a screen id, the reports deferred by onPlayerStart
     * are sent here, once.
     */
    public void setScreenId(long screenId) {
        this.mScreenId = screenId;

        if (mState != State.PREPARED && mState != State.INIT) {
            if (mNeedReportMprAndCv) {
                mNeedReportMprAndCv = false;
                reportStreamMPRSuccess();
                reportCV();
            }
        }
    }

    public void setLandscapeScale(float landscapeScale) {
    }

    public void setOpenPlayerLog(boolean isOpen) {
        mOpenPlayLog = isOpen;
    }

    /**
     * Registers for EventBus events and MessageSender replies and sets PREPARED. Without this,
     * play() never proceeds.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void init() {
        EventBus.getDefault().register(this);

        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen bright while playing. screenOn and screenOff acquire and
        // release it only when the held state differs, keeping the calls balanced.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);

        MessageSender.getInstance().addReceiver(this);

        mState = State.PREPARED;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public MicInfo getMicInfo() {
        return mMicInfo;
    }

    /**
     * Entry point of a session. Each blocking condition records a replay flag so the corresponding
     * event handler can retry later instead of dropping the request.
     */
    public void play() {
        if (mIsBackground) {
            MyLog.d(TAG, "App is in background, so do not play this time");
            mBackNeedReplay = true;
            return;
        }
        if (mIsCalling) {
            MyLog.d(TAG, "In calling, so do not play this time");
            mPhoneNeedReplay = true;
            return;
        }
        if (mIsNoNetwork) {
            MyLog.d(TAG, "No network, so do not play this time");
            mNetworkNeedReplay = true;
            return;
        }
        // Only an idle controller starts a session; calls while connecting or playing are ignored
        // instead of restarting.
        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared state, so do not play this time");
            return;
        }
        if (TextUtils.isEmpty(mStreamUrl) && TextUtils.isEmpty(mRoomId)) {
            MyLog.d(TAG, "Can not play, because no stream url and the room id.");
            return;
        }

        screenOn();

        if (mStateListener != null) {
            mStateListener.onConnecting();
        }
        mIsPlaying = true;
        mState = State.CONNECTING;
        // With a cached URL the player starts immediately, and the mic-info request below runs in
        // either case to confirm or replace that URL.
        if (!TextUtils.isEmpty(mStreamUrl)) {
            MyLog.d(TAG, "Fast play.");
            doVideoPlay(mStreamUrl);
        } else {
            MyLog.d(TAG, "Slow play.");
        }
        // This time starts the STREAM_VALID_TIME window that reopenVideoRunnable checks.
        mGetMicInfoStartTime = System.currentTimeMillis();
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        PlayerRequestHelper.requestMicInfo(activity, mRoomId, 0);
    }

    /**
     * Mic-info reply. It cancels any pending mic-info retry and keeps the first MicInfo in the
     * model list.
     */
    @Receiver(type = 64)
    public void getMicInfoSuccess(DataSet dataSet) {
        mGetMicInfoEndTime = System.currentTimeMillis();

        mHandler.removeCallbacks(mGetMicInfoRunnable);
        List<MicInfo> microInfo = dataSet.get(List.class, "model");
        mMicInfo = microInfo.get(0);

        // Tells the rest of the room about the current mic user before any decision about the
        // stream.
        LiveRoomEvents.MicUserUpdateEvent event = new LiveRoomEvents.MicUserUpdateEvent(mMicInfo.mu.u);
        EventBus.getDefault().post(event);

        // ms.st == 1 is treated as a live stream, so the stream list is requested; any other value
        // sends the controller to WAITING until an IM event reports the stream as live.
        if (mMicInfo.ms.st == 1) {
            mGetStreamListStartTime = System.currentTimeMillis();
            mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);
            Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
            PlayerRequestHelper.requestStreamList(activity, mMicInfo, 0, false, null);
        } else {
            MyLog.d(TAG, "The stream have not prepared, so waiting.");
            // innerStop tears down any fast-play session and returns to PREPARED. The lines after
            // it re-mark the session as active so mic and stream change events are still handled.
            innerStop();
            mStreamUrl = null;
            mIsPlaying = true;
            mState = State.WAITING;
            if (mStateListener != null) {
                mStateListener.onWaiting();
            }
        }
    }

    /**
     * Each failure raises the count and schedules mGetMicInfoRunnable with back-off. For example,
     * the 1st to 10th failures retry after 300 ms and the 11th after 5000 ms.
     */
    @Receiver(type = 65)
    public void getMicInfoFail(DataSet dataSet) {
        mGetMicInfoCount++;
        MyLog.d(TAG, "Fail to get mic info " + mGetMicInfoCount + " times");

        if (mStateListener != null) {
            mStateListener.onGetMicInfoFail(mGetMicInfoCount);
        }
        int delayTime = getDelayTime(mGetMicInfoCount);
        mHandler.postDelayed(mGetMicInfoRunnable, delayTime);
    }

    /**
     * Stream-list reply. It picks a URL matching the mic's definition me.d and restarts the player
     * only if the stream path changed.
     */
    @Receiver(type = 67)
    public void getStreamListSuccess(DataSet dataSet) {
        mGetStreamListEndTime = System.currentTimeMillis();
        mHandler.removeCallbacks(mGetStreamListRunnable);

        StreamList streamList = dataSet.get(StreamList.class, "model");
        String streamUrl = getFlvUrl(streamList.HttpFlv, mMicInfo.me.d);

        // A list without any usable AV/FLV entry is handled exactly like a failed request, so it
        // is retried with back-off.
        if (streamUrl == null) {
            MyLog.d(TAG, "Have no Suitable stream");
            getStreamListFail(dataSet);
        } else {
            mGetStreamUrlCount = 0;

            // A URL that differs only in its query string is treated as the same stream, so a
            // fast-play session already running is kept.
            if (needReloadStream(mStreamUrl, streamUrl)) {
                MyLog.d(TAG, "load the new stream");
                mState = State.CONNECTING;
                doVideoPlay(streamUrl);
            } else {
                MyLog.d(TAG, "same stream");
                //the same stream
                mMonitor.resetRequestStartTime();
            }

            // mStreamUrl is updated in both branches, so later comparisons and reports use the
            // newest URL even when playback was not restarted.
            mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_STOP);
            mStreamUrl = streamUrl;
        }
    }

    /**
     * Also reached from getStreamListSuccess with the same DataSet when no suitable stream exists.
     */
    @Receiver(type = 68)
    public void getStreamListFail(DataSet dataSet) {
        mGetStreamUrlCount++;
        MyLog.d(TAG, "Fail to get videos list " + mGetStreamUrlCount + " times");

        if (mStateListener != null) {
            mStateListener.onGetStreamListFail(mGetStreamUrlCount);
        }
        int delayTime = getDelayTime(mGetStreamUrlCount);
        mHandler.postDelayed(mGetStreamListRunnable, delayTime);
    }

    /**
     * Among entries whose AV is "AV" and Format is "Flv", the last one whose Definition equals the
     * requested one wins. Without such a match, the last other AV/FLV entry is used. The list must
     * be non-null; an empty list or one with no AV/FLV entry yields null.
     */
    private String getFlvUrl(List<StreamData> videoData, long definition) {
        MyLog.d(TAG, "Find Suitable Stream new");

        StreamData finalVideoData = null;
        String streamUrl = null;
        ArrayList<StreamData> finalStreamDataList = new ArrayList<StreamData>();
        for (StreamData sd : videoData) {
            if ("AV".equals(sd.AV) && "Flv".equals(sd.Format)) {
                if (sd.Definition == definition) {
                    finalVideoData = sd;
                } else {
                    finalStreamDataList.add(sd);
                }
            }
        }

        // For example, with entries of definitions 1, 2 and 3 and a request for 4, the entry with
        // definition 3 is chosen.
        if (finalVideoData == null && finalStreamDataList.size() > 0) {
            finalVideoData = finalStreamDataList.get(finalStreamDataList.size() - 1);
        }

        if (finalVideoData != null) {
            streamUrl = finalVideoData.Url;
        }

        return streamUrl;
    }

    /**
     * Same selection rule as getFlvUrl, applied to a JSON string. An empty string or a definition
     * of 0 returns null without parsing.
     */
    private String getStreamUrl(String streamInfo, long definition) {
        MyLog.d(TAG, "Find Suitable Stream");
        String streamUrl = null;
        if (!TextUtils.isEmpty(streamInfo) && definition != 0) {
            // Every '$' in the incoming text is turned into '&' before the JSON is parsed.
            streamInfo = streamInfo.replaceAll("\\$", "&");
            List<StreamData> videoData = FastJsonTools.deserializeList(streamInfo, StreamData.class);

            StreamData finalVideoData = null;

            ArrayList<StreamData> finalStreamDataList = new ArrayList<StreamData>();
            for (StreamData sd : videoData) {
                if ("AV".equals(sd.AV) && "Flv".equals(sd.Format)) {
                    if (sd.Definition == definition) {
                        finalVideoData = sd;
                    } else {
                        finalStreamDataList.add(sd);
                    }
                }
            }

            if (finalVideoData == null && finalStreamDataList.size() > 0) {
                finalVideoData = finalStreamDataList.get(finalStreamDataList.size() - 1);
            }

            if (finalVideoData != null) {
                streamUrl = finalVideoData.Url;
            }
        }
        return streamUrl;
    }

    /**
     * Maps a failure count to a retry delay. A count of 0 or below also gets 300 ms, 100 gets 5000
     * ms, and 101 gets 10000 ms.
     */
    private int getDelayTime(int count) {
        int time = 0;
        if (count <= RETRY_COUNT_LV1) {
            time = REQUEST_INTERVAL_LV1;
        } else if (count > RETRY_COUNT_LV1 && count <= RETRY_COUNT_LV2) {
            time = REQUEST_INTERVAL_LV2;
        } else {
            time = REQUEST_INTERVAL_LV3;
        }
        return time;
    }

    /**
     * Returns false only when both URLs contain a '?' and the parts before the first '?' are
     * equal. For example, "a.flv?t=1" versus "a.flv?t=2" gives false, and "a.flv" versus
     * "b.flv?t=1" gives true.
     */
    private boolean needReloadStream(String oldStreamUrl, String newStreamUrl) {
        if (TextUtils.isEmpty(oldStreamUrl) || TextUtils.isEmpty(newStreamUrl)) {
            return true;
        }
        if (!oldStreamUrl.contains("?") || !newStreamUrl.contains("?")) {
            return true;
        }
        String[] oldSplit = oldStreamUrl.split("\\?");
        String[] newSplit = newStreamUrl.split("\\?");
        // split drops trailing empty strings, so a URL ending in a bare '?' yields one element and
        // counts as a changed stream.
        if (oldSplit.length < 2 || newSplit.length < 2) {
            return true;
        }
        if (oldSplit[0].equals(newSplit[0])) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the player core for every URL and ignores an empty URL, which leaves the state
     * unchanged.
     */
    private void doVideoPlay(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Resetting and releasing first guarantees that a previous session is torn down before
            // init, whether it came from fast play or from an earlier reopen.
            mPlayerCore.reset();
            mPlayerCore.release();
            GlobalInfo.RtpParams rtpParams = GlobalInfo.getInstance().rtpParams;

            // Hardware decoding follows the global RTP settings and falls back to false when they
            // are absent; fast play is always off here.
            boolean flvDecode = rtpParams != null && rtpParams.flv_android_hardware_decode;
            boolean fastPlay = false;
            mPlayerCore.init(fastPlay, flvDecode);
            mPlayerCore.openLog(mOpenPlayLog);

            startPlayer(url);
        } else {
            MyLog.d(TAG, "Stream url is Empty");
        }
    }

    /**
     * Order matters: surface, then URL, then prepare. onPlayerStart later reads mPlayerStartTime
     * to measure the connect time.
     */
    private void startPlayer(String url) {
        mPlayerStartTime = System.currentTimeMillis();

        // The surface may not exist yet; onSurfaceCreated attaches it when it arrives.
        Surface surface = mPlayerView.getSurface();
        if (surface != null) {
            mPlayerCore.setSurface(surface);
        }

        mPlayerCore.setUrl(url);
        mPlayerCore.prepare();

        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_PLAY);
    }

    /**
     * First frame arrived. It cancels any reopen watchdog, enters PLAYING, clears the retry count
     * and records timing data for reports and the monitor.
     */
    @Override
    public void onPlayerStart() {
        mHandler.removeCallbacks(reopenVideoRunnable);
        MyLog.d(TAG, "Video start at " + System.currentTimeMillis());
        int w = mPlayerCore.getVideoWidth();
        int h = mPlayerCore.getVideoHeight();
        mState = State.PLAYING;
        mLoadingTimes = 0;
        if (mStateListener != null) {
            mStateListener.onPlaying();
        }
        // Reports need a screen id, so with none they are deferred through mNeedReportMprAndCv.
        if (mScreenId == 0) {
            mNeedReportMprAndCv = true;
        } else {
            reportStreamMPRSuccess();
            reportCV();
        }
        mPlayerRetryCount = 0;

        mPlayerEndTime = System.currentTimeMillis();
        long videotime = mPlayerEndTime - mPlayerStartTime;
        // If the stream list was not fetched since the last start (fast play or a reopen with the
        // cached URL), the span is reported as 0.
        long getPlayListTime = mGetStreamListEndTime - mGetStreamListStartTime;
        if (mGetStreamListEndTime == 0) {
            getPlayListTime = 0;
        }

        //设置为0，表示已经统计完毕
        mGetStreamListEndTime = 0;

        mMonitor.setSizeData(w, h);
        mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(), mPlayerCore.getBitRate(), mPlayerCore.getAvgKeyFrameSize());
        // Takes a second stream sample after 100 ms because the values read just above may not
        // have settled yet.
        mHandler.postDelayed(mPlayerDataRunnable, 100);
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_START);
        // Debug builds show the stream-list and player-start durations in a toast; any exception
        // from this is swallowed so it cannot affect playback.
        try {
            if (DebugHelp.isDebugBuild()) {
                final long playlisttime = getPlayListTime;

                String opt = "getplaylist:" + playlisttime + "\n" + "videoget:" + videotime;
                ToastUtil.showHeaderToast(mContext, opt);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPlayListBack(String playList) {

    }

    /**
     * Only a PLAYING session enters LOADING; buffering during connect or reopen is ignored here.
     */
    @Override
    public void onPlayerLoading() {
        if (mState == State.PLAYING) {
            MyLog.d(TAG, "Player start loading");
            mState = State.LOADING;
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }
            mLoadingTimes = mLoadingTimes + 1;
            mHandler.removeCallbacks(reopenVideoRunnable);
            // Watchdog: if onPlayerEndLoading does not arrive within 15 s, reopenVideoRunnable
            // restarts the stream.
            mHandler.postDelayed(reopenVideoRunnable, 15 * 1000);
            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_START);
        }
    }

    /**
     * Cancels the watchdog and returns to PLAYING, counting the recovery as success by clearing
     * the retry count.
     */
    @Override
    public void onPlayerEndLoading() {
        if (mState == State.LOADING) {
            MyLog.d(TAG, "Player end loading");
            mHandler.removeCallbacks(reopenVideoRunnable);
            mState = State.PLAYING;
            mPlayerRetryCount = 0;
            if (mStateListener != null) {
                mStateListener.onPlaying();
            }
            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_STOP);
        }
    }

    @Override
    public void onPlayerError(int errorCode) {
        handlePlayerError();

    }

    @Override
    public void onPlayerComplete() {
        handlePlayerError();
    }

    /**
     * Shared by errors and stream completion. Every call schedules a reopen whose delay grows with
     * mPlayerRetryCount, for example 300 ms for the 3rd failure and 5000 ms for the 11th.
     */
    private void handlePlayerError() {
        mPlayerRetryCount++;
        // The exit report and the end of the CV loop apply only when a playing session broke, not
        // when a reopen attempt fails again.
        if (mState == State.PLAYING) {
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }
            reportStreamMPE();
            mHandler.removeCallbacks(reportCvRunnable);
        }
        // Any earlier pending reopen is replaced, so only one retry is ever queued.
        mState = State.REOPENING;
        int delayTime = getDelayTime(mPlayerRetryCount);
        mHandler.removeCallbacks(reopenVideoRunnable);
        mHandler.postDelayed(reopenVideoRunnable, delayTime);
        if (mStateListener != null) {
            mStateListener.onReopenStreamFail(mPlayerRetryCount);
        }
    }

    @Override
    public void onStuttering(long duration) {

    }

    @Override
    public void onPlayerStreamExpired(String forwardUrl, String rtpModel) {

    }

    /**
     * Attaches a surface that appears after startPlayer ran without one.
     */
    @Override
    public void onSurfaceCreated(Surface mSurface) {
        mPlayerCore.setSurface(mSurface);
    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    @Override
    public void onRotationChange(long rotation) {

    }

    public boolean screenShotPng(final String outPath) {
        return mPlayerCore.snapShot(outPath);
    }

    public int getVideoWidth() {
        return mPlayerCore.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayerCore.getVideoHeight();
    }

    public State getState() {
        return mState;
    }

    /**
     * Ends the current session but keeps mMicInfo, mStreamUrl and the wake lock, so callers can
     * resume with fast play. stop() does the full cleanup.
     */
    private void innerStop() {
        MyLog.d(TAG, "Player Stop");
        mIsPlaying = false;
        // mIsPlaying is cleared before this check, so even an idle controller ends up marked as
        // not playing.
        if (mState == State.INIT || mState == State.PREPARED) {
            MyLog.d(TAG, "Player isn't in playing, so needn't stop");
            return;
        }
        // WAITING has no player to stop, so only the state changes and no report is sent.
        if (mState == State.WAITING) {
            mState = State.PREPARED;
            MyLog.d(TAG, "Player in waiting, so just change the state");
            return;
        }

        // A session with no outstanding failures ends with a normal exit report. Otherwise a
        // failure report is sent, labelled as a request error when stream-list failures are
        // pending and as a play error otherwise.
        if (mGetStreamUrlCount == 0 && mPlayerRetryCount == 0) {
            reportStreamMPE();
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
        } else {
            reportStreamMPRFail();
            if (mGetStreamUrlCount > 0) {
                mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_ERROR);
            } else {
                mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_ERROR);
            }
        }

        // Counters are cleared after reporting because reportStreamMPRFail reads them.
        mGetMicInfoCount = 0;
        mGetStreamUrlCount = 0;
        mPlayerRetryCount = 0;
        mLoadingTimes = 0;

        mState = State.PREPARED;
        // Drops outstanding requests and cancels all five Runnables, so no late reply or retry can
        // revive the session after PREPARED is set.
        PlayerRequestHelper.clearRequests();
        mHandler.removeCallbacks(mGetMicInfoRunnable);
        mHandler.removeCallbacks(mGetStreamListRunnable);
        mHandler.removeCallbacks(reopenVideoRunnable);
        mHandler.removeCallbacks(reportCvRunnable);
        mHandler.removeCallbacks(mPlayerDataRunnable);
        mPlayerCore.reset();
        mPlayerCore.release();

        if (mStateListener != null) {
            mStateListener.onStop(1);
        }
    }

    /**
     * Full stop: beyond innerStop it forgets the mic info, URL, screen id and the background and
     * phone replay flags. mNetworkNeedReplay is left alone because the no-network handler sets it
     * just before calling stop().
     */
    public void stop() {
        innerStop();

        //关闭常亮
        screenOff();
        //清除黑屏
        clearScreen();

        mMicInfo = null;
        mStreamUrl = null;
        mBackNeedReplay = false;
        mPhoneNeedReplay = false;
        mScreenId = 0;
    }

    /**
     * The isHeld check prevents acquiring twice, and screenOff uses it to avoid releasing an
     * unheld lock.
     */
    private void screenOn() {
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    private void screenOff() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private void clearScreen() {
        if (mPlayerView != null) {
            mPlayerView.clearScreen();
        }
    }

    /**
     * Only an idle controller is torn down. Callers must stop() first; after this, state is INIT
     * and init() is needed before playing again.
     */
    public void release() {
        MyLog.d(TAG, "Player Release");
        if (mState == State.PREPARED) {
            mPlayerView.releaseSurface();
            mPlayerCore.release();
            EventBus.getDefault().unregister(this);
            PlayerReporter.getInstance().shutdown();
            MessageSender.getInstance().removeReceiver(this);
            mState = State.INIT;
        } else {
            MyLog.d(TAG, "Player isn't in prepared, so needn't release");
        }
    }

    /**
     * Asks the core directly, unlike mIsPlaying, which tracks whether a session is wanted.
     */
    public boolean isPlaying() {
        return mPlayerCore.isPlaying();
    }

    /**
     * IM mic change, handled only during an active session. A different stream user (ms.u) or
     * status (ms.st) restarts the session from the stream-list request, skipping mic info.
     */
    public void onEventMainThread(ImDownEvents.MicChangeEvent microphoneChange) {
        MyLog.d(TAG, "Live House Mic Change " + microphoneChange.responseArgs);
        if (mState != State.PREPARED && mState != State.INIT) {
            if (mMicInfo != null) {
                try {
                    JSONObject data = new JSONObject(microphoneChange.responseArgs);
                    String bodyStr = data.optString("body");
                    MicInfo curMicInfo = FastJsonTools.deserialize(bodyStr, MicInfo.class);
                    // For example, the same user whose st goes from 0 to 1 triggers a restart that
                    // requests the stream list; st going from 1 to 0 leads to WAITING.
                    if (mMicInfo.ms.u != curMicInfo.ms.u || mMicInfo.ms.st != curMicInfo.ms.st) {
                        innerStop();
                        mIsPlaying = true;
                        mStreamUrl = null;

                        mMicInfo = curMicInfo;
                        if (mMicInfo.ms.st == 1) {
                            mState = State.CONNECTING;
                            if (mStateListener != null) {
                                mStateListener.onConnecting();
                            }
                            mGetStreamListStartTime = System.currentTimeMillis();
                            mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);
                            Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                            PlayerRequestHelper.requestStreamList(activity, mMicInfo, 0, false, null);
                        } else {
                            MyLog.d(TAG, "The stream have not prepared, so waiting.");
                            mState = State.WAITING;
                            if (mStateListener != null) {
                                mStateListener.onWaiting();
                            }
                        }
                    } else {
                        mMicInfo = curMicInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            MyLog.d(TAG, "Do not handle mic change event, because have stop before");
        }
    }

    /**
     * IM stream change for the current mic user only; messages about another user are ignored. A
     * missing "body" object throws JSONException and is logged.
     */
    public void onEventMainThread(ImDownEvents.StreamChangeEvent streamChange) {
        MyLog.d(TAG, "Live House Stream Change " + streamChange.responseArgs);
        if (mState != State.PREPARED && mState != State.INIT) {
            if (mMicInfo != null) {
                try {
                    JSONObject data = new JSONObject(streamChange.responseArgs);
                    String curMsStr = data.getJSONObject("body").optString("s");
                    MicStream curMs = FastJsonTools.deserialize(curMsStr, MicStream.class);
                    if (curMs != null && mMicInfo.ms.u == curMs.u) {
                        if (curMs.st == 1) {
                            // A live stream restarts when the known stream key uk is empty or
                            // different, or when the old status was not live; the same key on an
                            // already live stream only refreshes ms.
                            if (TextUtils.isEmpty(mMicInfo.ms.uk) || (!TextUtils.isEmpty(mMicInfo.ms.uk) && !mMicInfo.ms.uk.equals(curMs.uk)) || (mMicInfo.ms.st != 1)) {
                                innerStop();
                                mIsPlaying = true;
                                mStreamUrl = null;

                                mMicInfo.ms = curMs;

                                mState = State.CONNECTING;
                                if (mStateListener != null) {
                                    mStateListener.onConnecting();
                                }

                                mGetStreamListStartTime = System.currentTimeMillis();
                                mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);
                                Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                                PlayerRequestHelper.requestStreamList(activity, mMicInfo, 0, false, null);
                            } else {
                                MyLog.d(TAG, "Same stream, do nothing.");
                                mMicInfo.ms = curMs;
                            }
                        } else {
                            // A non-live status stops playback but keeps the session active in
                            // WAITING until a later change reports it live.
                            innerStop();
                            mIsPlaying = true;
                            mStreamUrl = null;

                            mMicInfo.ms = curMs;

                            MyLog.d(TAG, "The stream have not prepared, so waiting.");
                            mState = State.WAITING;
                            if (mStateListener != null) {
                                mStateListener.onWaiting();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            MyLog.d(TAG, "Do not handle Stream Change event, because have stop before");
        }
    }

    /**
     * Phone ring stops an active session and remembers it. On idle, mIsCalling is cleared before
     * play() because play() would otherwise defer again.
     */
    public void onEventMainThread(LiveRoomEvents.PhoneCallEvent phoneCall) {
        MyLog.d(TAG, "Phone Event isCallingComing = " + phoneCall.isCallingComing);
        if (phoneCall.isCallingComing) {
            MyLog.d(TAG, "Phone ring");
            mIsCalling = true;
            if (mIsPlaying) {
                mPhoneNeedReplay = true;
                innerStop();
                screenOff();
            }
        } else {
            MyLog.d(TAG, "phone idle");
            mIsCalling = false;
            if (mPhoneNeedReplay) {
                mPhoneNeedReplay = false;
                play();
            }
        }
    }

    /**
     * Same handling as the phone-call event, driven by isRing().
     */
    public void onEventMainThread(AppEvents.FaceTimeCallEvent phoneCall) {
        MyLog.d(TAG, "Face time Event isCallingComing = " + phoneCall.isRing());
        if (phoneCall.isRing()) {
            MyLog.d(TAG, "face time ring");
            mIsCalling = true;
            if (mIsPlaying) {
                mPhoneNeedReplay = true;
                innerStop();
                screenOff();
            }
        } else {
            MyLog.d(TAG, "face time idle");
            mIsCalling = false;
            if (mPhoneNeedReplay) {
                mPhoneNeedReplay = false;
                play();
            }
        }
    }

    /**
     * Applies only when background play is disabled. Going to the background uses innerStop, which
     * keeps the cached URL, so returning can fast-play.
     */
    public void onEventMainThread(AppEvents.AppForeBackStateChange appForeBackStateChange) {
        if (!SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            switch (appForeBackStateChange.getState()) {
                case Fore:
                    mIsBackground = false;
                    MyLog.d(TAG, "App Foreground");
                    if (mBackNeedReplay) {
                        mBackNeedReplay = false;
                        play();
                        // Zeroing after play() means the MPR and CV reports of the resumed session
                        // wait for the next setScreenId.
                        mScreenId = 0;
                    }
                    break;
                case Back:
                    mIsBackground = true;
                    MyLog.d(TAG, "App Background");
                    if (mIsPlaying) {
                        mBackNeedReplay = true;
                        innerStop();
                        screenOff();
                        mScreenId = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Wi-Fi and mobile both count as connected and replay a session stopped by network loss. Any
     * other type stops fully, so the replay starts without a cached URL.
     */
    public void onEventMainThread(ConnectivityChangedEvent networkEvent) {
        NetworkState.ConnectivityType type = networkEvent.getConnectivityType();
        if (type == NetworkState.ConnectivityType.WIFI) {
            MyLog.d(TAG, "Network WIFI");
            mIsNoNetwork = false;
            if (mNetworkNeedReplay) {
                mNetworkNeedReplay = false;
                play();
            }
        } else if (type == NetworkState.ConnectivityType.MOBILE) {
            MyLog.d(TAG, "Network Mobile");
            mIsNoNetwork = false;
            if (mNetworkNeedReplay) {
                mNetworkNeedReplay = false;
                play();
            }
        } else {
            MyLog.d(TAG, "Network None");
            mIsNoNetwork = true;
            if (mIsPlaying) {
                mNetworkNeedReplay = true;
                stop();
            }
        }
    }

    /**
     * Room broadcast: "st" equal to 1 sets the screen id from "sci" and starts playing. Any other
     * value, including a missing "st" read as 0 by optInt, stops playback.
     */
    public void onEventMainThread(ImDownEvents.BroadcastEvent broadcast) {
        MyLog.d(TAG, "Live House Broadcast");
        try {
            JSONObject data = new JSONObject(broadcast.responseArgs);
            JSONObject body = data.getJSONObject("body");
            int st = body.optInt("st");
            int sc = body.optInt("sci");
            if (st == 1) {
                MyLog.d(TAG, "Broadcast Start");
                setScreenId(sc);
                play();
            } else {
                MyLog.d(TAG, "Broadcast Stop");
                stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the push token and the current time, so each successful start report begins a new
     * session id.
     */
    private void generateNewStreamSessionID() {
        mReportSessionID = "lr-" + PushManager.getToken(mContext) + "-" + System.currentTimeMillis();
    }

    /**
     * Called once per successful start. ct is the time from startPlayer to the report, and the
     * retry count shows how many reopen attempts preceded it.
     */
    private void reportStreamMPRSuccess() {
        generateNewStreamSessionID();
        long ct = System.currentTimeMillis() - mPlayerStartTime;
        String serverIp = "";
        if (mPlayerCore != null) {
            serverIp = mPlayerCore.getServerIp();
        }
        PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId, ct, mPlayerRetryCount, 0, 0, 0, mStreamUrl, serverIp);
    }

    /**
     * Flags describe where the failure happened. For example, 3 stream-list failures give
     * tryStreamCount 3, qpl 1, qps 0 and qs 1; player retries alone give qpl 0 and qs 1. qps is
     * always 0.
     */
    private void reportStreamMPRFail() {
        int qpl = 0;
        int qps = 0;
        int qs = 0;
        int tryStreamCount = 0;
        if (mGetStreamUrlCount != 0) {
            qpl = 1;
            qs = 1;
            tryStreamCount = mGetStreamUrlCount;
        } else if (mPlayerRetryCount != 0) {
            qs = 1;
            tryStreamCount = mPlayerRetryCount;
        }
        String serverIp = "";
        if (mPlayerCore != null) {
            serverIp = mPlayerCore.getServerIp();

        }
        PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId, 0, tryStreamCount, qpl, qps, qs, mStreamUrl, serverIp);
    }

    /**
     * Skipped when no URL is known, since the report identifies the stream by its URL.
     */
    private void reportStreamMPE() {
        if (!TextUtils.isEmpty(mStreamUrl)) {
            PlayerReporter.getInstance().ReportMPE(mReportSessionID, mRoomId, mStreamUrl);
        }
    }

    /**
     * Sends the loading count since the last report, zeroes it and schedules the next report in 60
     * s. Removing the pending copy first keeps a single report loop alive.
     */
    private void reportCV() {
        mHandler.removeCallbacks(reportCvRunnable);
        PlayerReporter.getInstance().ReportCV(mContext, mReportSessionID, mRoomId, mLoadingTimes, mStreamUrl);
        mLoadingTimes = 0;
        mHandler.postDelayed(reportCvRunnable, 1 * 60 * 1000);
    }
}
