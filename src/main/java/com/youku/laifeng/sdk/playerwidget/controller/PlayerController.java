/*
 * Drives one live-stream player from setup to teardown: init() registers the controller for bus
 * messages and puts it in PREPARED, play() either opens a known stream URL at once or waits for
 * room data, and the mic-info and stream-list message handlers pick a URL and (re)open it. The
 * player core reports start, loading, end-loading, error and completion back through listener
 * callbacks that move a shared State value and notify an OnStateListener. Stuck intervals, retry
 * counts and timings are gathered along the way and sent through PlayerReporter and a
 * VideoPlayerMonitor, and a JSON event is posted over HTTP for each play step. Calls need an
 * order: setPlayerCore, setPlayerView and init before play, and stop before release.
 */
package com.youku.laifeng.sdk.playerwidget.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;

import com.badoo.mobile.util.WeakHandler;
import com.ta.utdid2.device.UTUtdid;
import com.youku.laifeng.sdk.GarbetoWeexSDK;
import com.youku.laifeng.sdk.baselib.support.data.StreamAPI;
import com.youku.laifeng.baselib.support.model.LivingStatisticsModel;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.msg.DataSet;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baselib.support.msg.Receiver;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.sdk.baseutil.utils.pushsdk.PushManager;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.laifeng.sdk.playerwidget.constant.Orientation;
import com.youku.laifeng.sdk.playerwidget.helper.DnsParseHelper;
import com.youku.laifeng.sdk.playerwidget.helper.PlayerTransHelper;
import com.youku.laifeng.sdk.playerwidget.helper.RequestApiHelper;
import com.youku.laifeng.playerwidget.model.KaData;
import com.youku.laifeng.playerwidget.model.NetInfo;
import com.youku.laifeng.playerwidget.model.StreamList;
import com.youku.laifeng.playerwidget.model.StuckTime;
import com.youku.laifeng.playerwidget.model.VideoData;
import com.youku.laifeng.sdk.playerwidget.monitor.VideoPlayerMonitor;
import com.youku.laifeng.sdk.playerwidget.report.PlayerReporter;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;
import com.youku.laifeng.sdk.playerwidget.view.IPlayerView;
import com.youku.laifeng.sdk.playerwidget.view.ISurfaceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as listener for the DNS helper, the player core, the surface and the message bus at once,
 * so all four report into the same fields below.
 */
public class PlayerController implements DnsParseHelper.DnsParseListener, IPlayerListener, ISurfaceListener, MReceiver {

    private static final String TAG = "Video-Controller";

    // 重连时时间间隔
    private static final int REQUEST_INTERVAL_LV1 = 300;
    /**
     * getDelayTime maps a failure count to one of these three delays in milliseconds, using the
     * two counts below as the bounds.
     */
    private static final int REQUEST_INTERVAL_LV2 = 5000;
    private static final int REQUEST_INTERVAL_LV3 = 10000;

    // 重连次数和重连时时间间隔对应
    private static final int RETRY_COUNT_LV1 = 10;
    /**
     * Counts 1 to 10 map to the first interval, 11 to 100 to the second, and above 100 to the
     * third.
     */
    private static final int RETRY_COUNT_LV2 = 100;

    // 卡顿上报的最小值
    private static final int REPORT_MIN_STUCK = 1000;

    /**
     * 4 * 60 * 1000 = 240000 ms, four minutes.
     */
    private static final int STREAM_VALID_TIME = 4 * 60 * 1000;

    private Context mContext;
    private PowerManager.WakeLock mWakeLock;

    private IPlayerCore mPlayerCore;
    private DnsParseHelper mDnsParseHelper;
    private PlayerTransHelper mPlayerTransHelper;
    private IPlayerView mPlayerView;

    /**
     * Stays null until init(), becomes PREPARED there, moves through CONNECTING, PLAYING, LOADING,
     * REOPENING or WAITING while playing, and returns to INIT in release().
     */
    private State mState;
    private OnStateListener mStateListener;
    /**
     * These three failure counters are cleared together in innerStop(); mPlayerRetryCount is also
     * cleared on each successful start or end of loading, and mGetStreamUrlCount on each usable
     * stream list.
     */
    private int mGetMicInfoCount;
    private int mGetStreamUrlCount;
    private int mPlayerRetryCount;

    private String mRoomId;
    private String mStreamUrl;
    private MicInfo mMicInfo;

    /**
     * Counts PLAYING-to-LOADING transitions; reset by onPlayerStart, reportCV and innerStop, so
     * each CV report carries the count since the last one.
     */
    private int mLoadingTimes;
    /**
     * Set in startPlayer; reportStreamMPRSuccess measures connect time from it.
     */
    private long mPlayerStartTime;
    private long mPlayerEndTime;
    private long mGetMicInfoStartTime;
    private long mGetMicInfoEndTime;
    private long mGetStreamListStartTime;
    private long mGetStreamListEndTime;
    /**
     * Holds the open stuck interval from onPlayerLoading until onPlayerEndLoading closes it; null
     * when none is open.
     */
    private StuckTime mCurrentStuckTime;
    /**
     * Generated only in reportStreamMPRSuccess, so the fail, MPE and CV reports reuse the latest
     * ID, which is null before the first successful start.
     */
    private String mReportSessionID;
    /**
     * Only intervals longer than REPORT_MIN_STUCK are added; reportCV serializes and clears the
     * list, and innerStop clears it without sending.
     */
    private List<StuckTime> mStuckData = new ArrayList<>();

    /**
     * When one of these is true, play() returns early and sets the matching NeedReplay flag
     * instead of connecting.
     */
    private boolean mIsBackground;
    private boolean mIsCalling;
    private boolean mIsNoNetwork;

    /**
     * stop() clears the background and phone flags but leaves mNetworkNeedReplay as it is.
     */
    private boolean mBackNeedReplay;
    private boolean mPhoneNeedReplay;
    private boolean mNetworkNeedReplay;
    /**
     * Zero means the screen ID is not known yet; onPlayerStart then defers the MPR and CV reports
     * until setScreenId supplies a value.
     */
    private int mScreenId;
    /**
     * Set by onPlayerStart when mScreenId is 0 and consumed once by setScreenId.
     */
    private boolean mNeedReportMprAndCv = false;

    /**
     * With this set and StreamAPI online, doVideoPlay resolves the host through DnsParseHelper
     * before starting the player.
     */
    private boolean mNeedDnsParse;
    private boolean mOpenPlayLog;
    private boolean mIsPlaying;   //当前业务是否正在拉流中
    private VideoPlayerMonitor mMonitor; //直播监控统计器

    // showtime 直播模式
    private boolean isShowtime = false;
    // 用户自定义宽高
    private boolean isUseCustomSize = false;

    /**
     * Shared by showtime mode, where they give only an aspect ratio, and custom-size mode, where
     * they are pixel sizes.
     */
    private int customWidth;
    private int customHeight;

    public PlayerController() {
    }

    /**
     * Runs the CV-report and player-data runnables on the creating thread; innerStop removes both
     * so no report fires after a stop.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * INIT is the released state and PREPARED the idle one; only PREPARED lets play() start.
     */
    public enum State {
        INIT,
        PREPARED,
        CONNECTING,
        PLAYING,
        LOADING,
        REOPENING,
        WAITING,
    }

    /**
     * Starts muted; doVideoPlay reapplies this to every freshly initialised core.
     */
    private boolean mIsMute = true;

    /**
     * Callbacks run on whatever thread triggered the state change; the int arguments are the
     * running failure counts, and onStop receives 1 from innerStop.
     */
    public interface OnStateListener {
        void onConnecting();                   //连接中
        void onReopenStreamFail(int times);    //重连次数
        void onPlaying();                      //播放中
        void onWaiting();                      //等待中
        void onReconnecting();                 //重连中
        void onGetMicInfoFail(int times);      //获取Mic信息失败
        void onGetStreamListFail(int times);   //获取码率列表失败
        void onStop(int reason);               //停止
    }

    /**
     * Reopens the last chosen URL with no state checks, so it pairs with pause(), which releases
     * the core but leaves mState untouched.
     */
    public void resume() {
        if(TextUtils.isEmpty(mStreamUrl)){
            MyLog.d(TAG, "doVideoPlay fail.");
        }else{
            doVideoPlay(mStreamUrl);
        }
    }

    public void pause() {
        mPlayerCore.release();
    }

    /**
     * Must be called before play(); the controller registers itself as the core's listener here.
     */
    public void setPlayerCore(IPlayerCore playerCore) {
        mPlayerCore = playerCore;
        mPlayerCore.setListener(this);
    }

    /**
     * Replaces mContext with the view's context and creates the monitor and transform helper, so
     * this must come before any orientation or size call, which use mPlayerTransHelper unchecked.
     */
    public void setPlayerView(IPlayerView playerView) {
        mPlayerView = playerView;
        mPlayerView.setSurfaceListener(this);

        mContext = playerView.getContext();

        mMonitor = new VideoPlayerMonitor(VideoPlayerMonitor.Type.LIVE);
        mMonitor.setScreenSize(PlayerUtils.getScreenSize(mContext));

        mPlayerTransHelper = new PlayerTransHelper(playerView);
    }

    /**
     * Recomputes the maximum video size for the new orientation before the view is told about it,
     * so the helper already holds the bounds when the view changes.
     */
    public void setPlayerOrientation(Orientation orientation) {
        mPlayerTransHelper.setOrientation(orientation);
        setPlayerViewMaxSize();
        mPlayerView.setPlayerOrientation(orientation);
    }

    /**
     * Same as the one-argument form but first switches showtime mode, which changes how
     * setPlayerViewMaxSize computes the bounds.
     */
    public void setPlayerOrientation(Orientation orientation, boolean isShowtime) {
        this.isShowtime = isShowtime;
        mPlayerTransHelper.setOrientation(orientation);
        setPlayerViewMaxSize();
        mPlayerView.setPlayerOrientation(orientation);
    }

    public void setIsShowtime(boolean isShowtime) {
        this.isShowtime = isShowtime;
    }

    /**
     * 设置showtime的frame宽高
     */
    public void setShowtimeFrameSize(int width, int height) {
        // Only stores the frame size; it takes effect on the next setPlayerViewMaxSize call
        // through setPlayerOrientation.
        customWidth = width;
        customHeight = height;
    }

    /**
     * 设置自定义画面宽高
     *
     * @param useCustomSize 是否使用自定义宽高
     */
    public void setUseCustomSize(boolean useCustomSize, int customWidth, int customHeight) {
        // Passing false changes nothing, so custom-size mode, once turned on, stays on with its
        // last width and height.
        if (useCustomSize) {
            this.isUseCustomSize = useCustomSize;

            this.customWidth = customWidth;
            this.customHeight = customHeight;
        }
    }

    /**
     * Picks the bounds the video may fill, checking showtime first, then custom size, then the
     * screen; e.g. a 1080-pixel-wide screen in landscape gives 1080 x 607 (1080*9/16 = 607.5
     * truncated).
     */
    private void setPlayerViewMaxSize() {
        int screenWidth = UIUtil.getScreenWidth(mContext);
        int screenHeight = PlayerUtils.getFullActivityHeight(mContext);

        if (isShowtime) {
            MyLog.i(TAG, "devST setPlayerViewMaxSize screen: " + screenWidth + ", " + screenHeight);
            MyLog.i(TAG, "devST setPlayerViewMaxSize weex: " + customWidth + ", " + customHeight);

            // In showtime the surface width is kept and the height follows the custom aspect; e.g.
            // width 1080 with a 750 x 1000 frame gives 1080*1000/750 = 1440.
            screenWidth = mPlayerView.getSurfaceViewWidth();
            screenHeight  = screenWidth * customHeight/customWidth;
            if (mPlayerTransHelper.getOrientation() == Orientation.LANDSCAPE) {
                mPlayerTransHelper.setMaxSize(screenWidth, screenHeight);
                MyLog.i(TAG, "devST setPlayerViewMaxSize frame1: " + screenWidth + ", " + screenHeight);
            } else {
                // Portrait showtime keeps a 9:16 box of that height; 1440 gives 1440*9/16 = 810 x
                // 1440.
                mPlayerTransHelper.setMaxSize(screenHeight * 9 / 16, screenHeight);
                MyLog.i(TAG, "devST setPlayerViewMaxSize frame0: " + (screenHeight * 9 / 16) + ", " + screenHeight);
            }
        } else if (isUseCustomSize) {
            // 这里的customWidth和customHeight都是手动传入的实际像素大小
            mPlayerTransHelper.setMaxSize(customWidth, customHeight);
        } else {
            if (mPlayerTransHelper.getOrientation() == Orientation.PORTRAIT) {
                mPlayerTransHelper.setMaxSize(screenWidth, screenHeight);
            } else {
                // Non-showtime landscape fixes a 16:9 box at full screen width.
                mPlayerTransHelper.setMaxSize(screenWidth, screenWidth*9/16);
            }
        }
    }

    /**
     * An empty argument keeps the previous URL rather than clearing it.
     */
    public void setFastStreamUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mStreamUrl = url;
        }
    }

    /**
     * Unlike setFastStreamUrl this overwrites mStreamUrl even when no entry matches, since
     * getStreamUrl returns null for an empty list, a definition of 0 or no flv entry.
     */
    public void setFastStream(String streamList, int definition){
        if(streamList != null){
            mStreamUrl = getStreamUrl(streamList, definition);
        }
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setStateListener(OnStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Once playback has started, a late screen ID releases the MPR and CV reports that
     * onPlayerStart held back; the flag makes this happen only once per start.
     */
    public void setScreenId(int speed) {
        mScreenId = speed;

        if (mState != State.PREPARED && mState != State.INIT) {
            if (mNeedReportMprAndCv) {
                mNeedReportMprAndCv = false;
                reportStreamMPRSuccess();
                reportCV();
            }
        }
    }

    public void setLandscapeScale(float landscapeScale) {
        if (mPlayerTransHelper != null) {
            mPlayerTransHelper.setLandscapeScale(landscapeScale);
        }
    }

    public void setNeedDnsParse(boolean needDnsParse) {
        mNeedDnsParse = needDnsParse;
    }

    public void setOpenPlayerLog(boolean openLog) {
        mOpenPlayLog = openLog;
    }

    /**
     * Uses the SDK's application context, so the wake lock is not tied to an activity.
     */
    public void init() {
        init(GarbetoWeexSDK.getApplicationContext());
    }

    @SuppressLint("InvalidWakeLockTag")
    public void init(Context context) {
        mContext = context;

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A screen-bright lock keeps the display on while playing; ON_AFTER_RELEASE keeps it on
        // briefly after screenOff releases it.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mDnsParseHelper = new DnsParseHelper();
        mDnsParseHelper.setDnsParseListener(this);
        // Registering here is what delivers the @Receiver-typed messages below; release()
        // unregisters it.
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
     * The checks run in order, so a background app defers play even when there is no URL; only a
     * PREPARED controller with a URL or a room ID goes on to connect.
     */
    public void play() {
        reportELK(mStreamUrl, "play");
        MyLog.i(TAG, "devP play");
        if (mIsBackground) {
            MyLog.d(TAG, "App is in background, so do not play this time");
            mBackNeedReplay = true;
        } else if (mIsCalling) {
            MyLog.d(TAG, "In calling, so do not play this time");
            mPhoneNeedReplay = true;
        } else if (mIsNoNetwork) {
            MyLog.d(TAG, "No network, so do not play this time");
            mNetworkNeedReplay = true;
        } else if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared state, so do not play this time");
        } else if (TextUtils.isEmpty(mStreamUrl) && TextUtils.isEmpty(mRoomId)) {
            MyLog.d(TAG, "Can not play, because no stream url and the room id.");
        } else {
            screenOn();

            if (mStateListener != null) {
                mStateListener.onConnecting();
            }

            mIsPlaying = true;
            mState = State.CONNECTING;
            // With a preset URL the stream opens at once; otherwise playback waits for the
            // mic-info message to lead to a stream list.
            if (!TextUtils.isEmpty(mStreamUrl)) {
                MyLog.d(TAG, "Fast play.");
                doVideoPlay(mStreamUrl);
            } else {
                MyLog.d(TAG, "Slow play.");
            }
            // Marks the start of the mic-info wait, paired with mGetMicInfoEndTime in
            // getMicInfoSuccess.
            mGetMicInfoStartTime = System.currentTimeMillis();
        }
    }

    @Receiver(type = 64)
    public void getMicInfoSuccess(DataSet _dataset) {
        reportELK(mStreamUrl, "getMicInfoSuccess");
        MyLog.i(TAG, "devP getMicInfoSuccess");
        mGetMicInfoEndTime = System.currentTimeMillis();

        mMicInfo = _dataset.get(MicInfo.class, "model");
        if (mMicInfo == null || mMicInfo.ms == null) {
            return;
        }

        // A status of 1 asks for the stream list, whose result arrives as message 67 or 68; any
        // other value stops playback and waits.
        if (1 == mMicInfo.ms.st) {
            // 已开播，去获取直播链接
            mGetStreamListStartTime = System.currentTimeMillis();
            mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_START);
            // The request receives an Activity only when the stored context is one, otherwise
            // null.
            RequestApiHelper.requestStreamList((mContext instanceof Activity) ? (Activity) mContext : null, mMicInfo);
        } else {
            // 未开播， 等待
            MyLog.d(TAG, "The stream have not prepared, so waiting.");
            // innerStop resets counters and sets mIsPlaying false and mState PREPARED, so both are
            // set again right after to mark the waiting state.
            innerStop();

            mStreamUrl = null;

            mIsPlaying = true;
            mState = State.WAITING;
            if (mStateListener != null) {
                mStateListener.onWaiting();
            }
        }
    }

    @Receiver(type = 65)
    public void getMicInfoFail(DataSet _dataset) {
        reportELK(mStreamUrl, "getMicInfoFail");
        MyLog.i(TAG, "devP getMicInfoFail");
        mGetMicInfoCount++;
        MyLog.d(TAG, "Fail to get mic info " + mGetMicInfoCount + " times");
        if (mStateListener != null) {
            mStateListener.onGetMicInfoFail(mGetMicInfoCount);
        }

        int time = getDelayTime(mGetMicInfoCount);
    }

    @Receiver(type = 67)
    public void getStreamListSuccess(DataSet _dataset) {
        reportELK(mStreamUrl, "getStreamListSuccess");
        MyLog.i(TAG, "devP getStreamListSuccess");
        mGetStreamListEndTime = System.currentTimeMillis();

        StreamList streamList = _dataset.get(StreamList.class, "model");
        String requestUrl = _dataset.getString("extra");
        // Uses the definition from mMicInfo, so getMicInfoSuccess must have stored it before this
        // message arrives.
        // MicInfo keeps the definition as a long; getStreamUrl takes an int.
        String newStreamUrl = getStreamUrl(streamList.url_list, (int) mMicInfo.me.d);
        if (newStreamUrl == null) {
            MyLog.d(TAG, "Have no Suitable stream");
            getStreamListFail(_dataset);
        } else {
            // A usable list resets the failure count, so the statistics below always record 0
            // tries.
            mGetStreamUrlCount = 0;
            if (needReloadStream(mStreamUrl, newStreamUrl)) {
                MyLog.d(TAG, "load the new stream");
                mState = State.CONNECTING;
                // Forces CONNECTING even when the player was already PLAYING, so onPlayerStart
                // runs its start bookkeeping again for the new stream.
                doVideoPlay(newStreamUrl);
            } else {
                MyLog.d(TAG, "same stream");
                mMonitor.resetRequestStartTime();
            }
            mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_STOP);
            // Stored after the needReloadStream comparison, so a same-path URL with new query
            // values replaces the old one without reconnecting.
            mStreamUrl = newStreamUrl;

            LivingStatisticsModel statisticsModel = new LivingStatisticsModel();
            statisticsModel.setApi(requestUrl);
            statisticsModel.setStart(mGetStreamListStartTime);
            statisticsModel.setEnd(mGetStreamListEndTime);
            // Caps the recorded try count at 3.
            statisticsModel.setTimes((mGetStreamUrlCount <= 3) ? mGetStreamUrlCount : 3);
            statisticsModel.setCode(0);
        }
    }

    @Receiver(type = 68)
    public void getStreamListFail(DataSet _dataset) {
        reportELK(mStreamUrl, "getStreamListFail");
        MyLog.i(TAG, "devP getStreamListFail");
        mGetStreamUrlCount++;
        MyLog.d(TAG, "Fail to get videos list " + mGetStreamUrlCount + " times");
        if (mStateListener != null) {
            mStateListener.onGetStreamListFail(mGetStreamUrlCount);
        }

        int time = getDelayTime(mGetStreamUrlCount);

        // Builds the failure statistics only on exactly the third failure, so later failures add
        // none.
        if (mGetStreamUrlCount == 3) {
            String requestUrl = _dataset.getString("extra");
            LivingStatisticsModel statisticsModel = new LivingStatisticsModel();
            long end = System.currentTimeMillis();
            statisticsModel.setApi(requestUrl);
            statisticsModel.setStart(mGetStreamListStartTime);
            statisticsModel.setEnd(end);
            statisticsModel.setTimes(3);
            statisticsModel.setCode(1);
        }
    }

    /**
     * Returns the flv URL of the audio-video entry whose definition matches, else the last other
     * audio-video flv entry, else null; e.g. entries with definitions 1, 2, 3 and a request for 4
     * give the URL for 3.
     */
    private String getStreamUrl(String url_list, int definition) {
        MyLog.i(TAG, "devP getStreamUrl");
        String result = null;
        VideoData defVideo = null;

        if (!TextUtils.isEmpty(url_list) && definition != 0) {
            // Every '$' in the list text is turned into '&' before JSON parsing.
            String videoList = url_list.replaceAll("\\$", "&");
            List<VideoData> videoDataList = FastJsonTools.deserializeList(videoList, VideoData.class);

            ArrayList<VideoData> anotherVideoList = new ArrayList<>();

            if (videoDataList != null) {
                for (VideoData videoData : videoDataList) {
                    if ("av".equals(videoData.av) && "flv".equals(videoData.format)) {
                        // If several entries share the wanted definition, the last one read wins.
                        if (videoData.definition == definition) {
                            defVideo = videoData;
                        } else {
                            anotherVideoList.add(videoData);
                        }
                    }
                }
            }

            // 没有匹配的清晰度时取列表中的最后一个
            if (defVideo == null && anotherVideoList.size() > 0) {
                defVideo = anotherVideoList.get(anotherVideoList.size() - 1);
            }

            if (defVideo != null) {
                result = defVideo.url;
            }
        }


        return result;
    }

    /**
     * Maps a failure count to a retry delay in ms: 1 to 10 give 300, 11 to 100 give 5000, above
     * 100 give 10000; 0 and negative counts also give 300.
     */
    private int getDelayTime(int times) {
        int result = 0;
        if (times <= RETRY_COUNT_LV1) {
            result = REQUEST_INTERVAL_LV1;
        } else if (times > RETRY_COUNT_LV1 && times <= RETRY_COUNT_LV2) {
            result = REQUEST_INTERVAL_LV2;
        } else {
            result = REQUEST_INTERVAL_LV3;
        }
        return result;
    }

    /**
     * Returns false only when both URLs have a query string and share the part before the first
     * '?'; e.g. "a/live.flv?t=1" and "a/live.flv?t=2" need no reload, while an empty old URL
     * always does.
     */
    private boolean needReloadStream(String _old, String _new) {
        MyLog.i(TAG, "devP needReloadStream");
        if (!TextUtils.isEmpty(_old) && !TextUtils.isEmpty(_new)) {
            if (_old.contains("?") && _new.contains("?")) {
                String[] couple1 = _old.split("\\?");
                String[] couple2 = _new.split("\\?");
                if (couple1.length >= 2 && couple2.length >= 2 && couple1[0].equals(couple2[0])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Resets, releases and reinitialises the core before each open, then reapplies mute and
     * logging, since a fresh core does not keep those settings.
     */
    private void doVideoPlay(String streamurl) {
        MyLog.i(TAG, "devP doVideoPlay");
        if (TextUtils.isEmpty(streamurl)) {
            MyLog.d(TAG, "Stream url is Empty");
        } else {
            mPlayerCore.reset();
            mPlayerCore.release();
            mPlayerCore.init(false, false);
            mute(mIsMute);
            mPlayerCore.openLog(mOpenPlayLog);

            // Cancels any DNS parse still running so only the newest URL reaches
            // onDnsParseSuccess.
            if (StreamAPI.getInstance().isOnline() && mNeedDnsParse) {
                mDnsParseHelper.dnsParseCancel();
                mDnsParseHelper.dnsParse(streamurl);
            } else {
                startPlayer(StreamAPI.getInstance().getRealUrl(streamurl));
            }
        }
    }

    @Override
    public void onDnsParseSuccess(NetInfo netInfo) {
        mPlayerCore.setIpAndPort(netInfo.ip, netInfo.port);
        startPlayer(netInfo.url);
    }

    @Override
    public void onDnsParseCancelled() {

    }

    /**
     * Records the start time used for connect-time reporting, then binds the surface, sets the URL
     * and prepares the core.
     */
    private void startPlayer(String streamurl) {
        MyLog.i(TAG, "devP startPlayer");
        mPlayerStartTime = System.currentTimeMillis();
        // The surface may not exist yet; OnSurfaceCreated binds it to the core once it does.
        Surface surface = mPlayerView.getSurface();
        if (surface != null) {
            mPlayerCore.setSurface(surface);
        }
        mPlayerCore.setUrl(streamurl);
        mPlayerCore.prepare();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_PLAY);
    }

    @Override
    public void onPlayerStart() {
        MyLog.d(TAG, "onPlayerStart at " + System.currentTimeMillis());
        int videoWidth = mPlayerCore.getVideoWidth();
        int videoHeight = mPlayerCore.getVideoHeight();
        mPlayerTransHelper.setVideoSize(videoWidth, videoHeight);
        mPlayerTransHelper.transVideoView();
        mState = State.PLAYING;
        mLoadingTimes = 0;
        if (mStateListener != null) {
            mStateListener.onPlaying();
        }

        if (mScreenId == 0) {
            mNeedReportMprAndCv = true;
        } else {
            reportStreamMPRSuccess();
            reportCV();
        }
        mPlayerRetryCount = 0;
        mPlayerEndTime = System.currentTimeMillis();
        long pullStreamTime = mPlayerEndTime - mPlayerStartTime;
        long streamRequestTime = mGetStreamListEndTime - mGetStreamListStartTime;
        if (mGetStreamListEndTime == 0) {
        }
        // Cleared so a later start without a fresh stream-list request does not reuse this
        // request's timing.
        mGetStreamListEndTime = 0;
        mCurrentStuckTime = null;

        mMonitor.setSizeData(videoWidth, videoHeight);
        mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(), mPlayerCore.getBitRate(), mPlayerCore.getAvgKeyFrameSize());
        // Samples the stream data again 100 ms after start, when frame rate and bit rate are more
        // settled.
        mHandler.postDelayed(mPlayerDataRunnable, 100L);
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_START);
    }

    @Override
    public void onPlayerLoading() {
        MyLog.i(TAG, "devP onPlayerLoading");
        if (mState == State.PLAYING) {
            mState = State.LOADING;
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }
            ++mLoadingTimes;
            mCurrentStuckTime = new StuckTime();
            mCurrentStuckTime.start_time = "" + System.currentTimeMillis();
            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_START);
        }
    }

    @Override
    public void onRotationChange(int rotation) {

    }

    @Override
    public void onStuttering(int stuckCount) {

    }

    @Override
    public void onPlayListBack(String list) {

    }

    @Override
    public void onPlayerEndLoading() {
        MyLog.i(TAG, "devP onPlayerEndLoading");
        if (mState == State.LOADING) {
            mState = State.PLAYING;
            mPlayerRetryCount = 0;
            if (mStateListener != null) {
                mStateListener.onPlaying();
            }
            if (mCurrentStuckTime != null && !TextUtils.isEmpty(mCurrentStuckTime.start_time)) {
                long start_time = Long.parseLong(mCurrentStuckTime.start_time);
                long end_time = System.currentTimeMillis();
                if (end_time - start_time > REPORT_MIN_STUCK) {
                    mCurrentStuckTime.end_time = "" + end_time;
                    mStuckData.add(mCurrentStuckTime);
                }
                mCurrentStuckTime = null;
            }
            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_STOP);
        }
    }

    @Override
    public void onPlayerError(int i) {
        handlePlayerError();
    }

    @Override
    public void onPlayerComplete() {
        handlePlayerError();
    }

    /**
     * Counts the retry and, only when coming from PLAYING, reports the stream end and stops the
     * periodic CV report, then moves to REOPENING.
     */
    private void handlePlayerError() {
        MyLog.i(TAG, "devP handlePlayerError");
        mPlayerRetryCount++;
        if (mState == State.PLAYING) {
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }

            reportStreamMPE();
            mHandler.removeCallbacks(reportCvRunnable);
        }
        mState = State.REOPENING;
        int delayTime = getDelayTime(mPlayerRetryCount);
        if (mStateListener != null) {
            mStateListener.onReopenStreamFail(mPlayerRetryCount);
        }
    }

    @Override
    public void OnSurfaceCreated(Surface surface) {
        mPlayerCore.setSurface(surface);
    }

    @Override
    public void OnSurfaceDestroyed() {

    }

    public boolean screenShotPng(String filePath) {
        return mPlayerCore.snapShot(filePath);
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
     * Leaves INIT and PREPARED alone, turns WAITING into PREPARED, and otherwise reports, resets
     * counters, cancels pending work, releases the core and tells the listener.
     */
    private void innerStop() {
        MyLog.d(TAG, "devP innerStop");
        mIsPlaying = false;
        if (mState == State.INIT || mState == State.PREPARED) {
            MyLog.d(TAG, "Player isn't in playing, so needn't stop");
        } else if (mState == State.WAITING) {
            mState = State.PREPARED;
            MyLog.d(TAG, "Player in waiting, so just change the state");
        } else {
            // Any pending failure count makes this a failed MPR, with the stream-list count taking
            // precedence; a clean session reports MPE instead.
            if (mGetStreamUrlCount != 0 || mPlayerRetryCount != 0) {
                reportStreamMPRFail();
                if (mGetStreamUrlCount > 0) {
                    mMonitor.updateState(VideoPlayerMonitor.PlayState.REQUEST_ERROR);
                } else {
                    mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_ERROR);
                }
            } else {
                reportStreamMPE();
                mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
            }
            mCurrentStuckTime = null;
            mStuckData.clear();
            mGetMicInfoCount = 0;
            mGetStreamUrlCount = 0;
            mPlayerRetryCount = 0;
            mLoadingTimes = 0;

            mState = State.PREPARED;
            RequestApiHelper.clearRequests();
            mHandler.removeCallbacks(reportCvRunnable);
            mHandler.removeCallbacks(mPlayerDataRunnable);
            mDnsParseHelper.dnsParseCancel();
            mPlayerCore.reset();
            mPlayerCore.release();

            if (mStateListener != null) {
                mStateListener.onStop(1);
            }
        }
    }

    /**
     * Unlike innerStop this also drops the screen lock, clears the view and forgets the room's mic
     * info, URL, screen ID and two of the replay flags.
     */
    public void stop() {
        MyLog.d(TAG, "devP stop");
        innerStop();

        screenOff();
        clearScreen();

        mMicInfo = null;
        mStreamUrl = null;
        mBackNeedReplay = false;
        mPhoneNeedReplay = false;
        mScreenId = 0;
    }

    /**
     * The isHeld checks keep acquire and release balanced across repeated play and stop calls.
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
     * Only a PREPARED controller is released, so stop() must come first during playback;
     * afterwards state is INIT and play() is refused until init() runs again.
     */
    public void release() {
        MyLog.d(TAG, "devP release");
        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared, so needn't release");
        } else {
            mPlayerView.releaseSurface();
            mPlayerCore.release();
            PlayerReporter.getInstance().shutdown();
            MessageSender.getInstance().removeReceiver(this);

            mState = State.INIT;
        }
    }

    //播放是否正在拉流中
    public boolean isPlaying() {
        // Asks the core directly, so it can differ from mState and mIsPlaying.
        return mPlayerCore.isPlaying();
    }

    public void showBackground() {
        mPlayerView.showLoadingView();
    }

    public void hideBackground() {
        mPlayerView.hideLoadingView();
    }


    /**
     * Refreshes the monitor's frame rate, bit rate and key-frame size once the core reports it is
     * playing; it does not reschedule itself.
     */
    private final Runnable mPlayerDataRunnable = new Runnable() {
        public void run() {
            if (isPlaying()) {
                mHandler.removeCallbacks(mPlayerDataRunnable);
                mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(),
                        mPlayerCore.getBitRate(),
                        mPlayerCore.getAvgKeyFrameSize()
                );
            }
        }
    };

    /**
     * The ID joins "lr-", the push token and the current time in ms.
     */
    private void generateNewStreamSessionID() {
        mReportSessionID = "lr-" + PushManager.getToken(mContext) + "-" + System.currentTimeMillis();
    }

    /**
     * Each successful start gets a new session ID, and ct is the time from startPlayer to this
     * call.
     */
    private void reportStreamMPRSuccess() {
        generateNewStreamSessionID();
        long ct = 0;
        long end_time = System.currentTimeMillis();
        ct = end_time - mPlayerStartTime;
        PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId,
                ct, mPlayerRetryCount, 0, 0, 0, mStreamUrl, mScreenId);
    }

    /**
     * A stream-list failure sets qpl and qs with its count; a player failure sets only qs; qps
     * stays 0 either way.
     */
    private void reportStreamMPRFail() {
        int count = 0;
        int qpl = 0;
        int qps = 0;
        int qs = 0;

        if (mGetStreamUrlCount != 0) {
            count = mGetStreamUrlCount;
            qpl = 1;
            qs = 1;
        } else if (mPlayerRetryCount != 0) {
            count = mPlayerRetryCount;
            qs = 1;
        }

        PlayerReporter.getInstance().ReportMPR(mContext, mReportSessionID, mRoomId,
                0, count, qpl, qps, qs, mStreamUrl, mScreenId);
    }

    /**
     * Sent only when a URL is known.
     */
    private void reportStreamMPE() {
        if (!TextUtils.isEmpty(mStreamUrl)) {
            PlayerReporter.getInstance().ReportMPE(
                    mReportSessionID, mRoomId, mStreamUrl, mScreenId);
        }
    }

    /**
     * Lets reportCV schedule itself again every minute through mHandler.
     */
    private Runnable reportCvRunnable = new Runnable() {
        public void run() {
            reportCV();
        }
    };

    /**
     * Sends the stuck intervals and loading count collected since the last call, clears both, and
     * schedules the next report 60 seconds later, removing any pending one first so only one is
     * queued.
     */
    private void reportCV() {
        mHandler.removeCallbacks(reportCvRunnable);
        KaData data = new KaData();
        data.data = mStuckData;
        String ka = FastJsonTools.serialize(data);
        mStuckData.clear();
        PlayerReporter.getInstance().ReportCV(mContext, mReportSessionID, mRoomId, mLoadingTimes, mStreamUrl, mScreenId, ka);
        mLoadingTimes = 0;
        mHandler.postDelayed(reportCvRunnable, 60 * 1000);
    }

    /**
     * The flag is always stored, but it reaches the core and view only once both are set;
     * doVideoPlay applies it later otherwise.
     */
    public void mute(boolean isMute) {
        mIsMute = isMute;

        if (mPlayerCore != null && mPlayerView != null) {
            mPlayerCore.mute(isMute);
            mPlayerView.mute(isMute);
        }
    }

    /**
     * The POST is enqueued, so no caller, play() and the message handlers included, waits for its
     * round trip; any failure is only printed and never reaches the caller.
     */
    public void reportELK(String mStreamUrl, String from) {
        // A new OkHttpClient is built on every call.
        OkHttpClient client = new OkHttpClient();
        JSONObject paramJson = new JSONObject();

        JSONObject param = new JSONObject();
        try {
            param.put("alias", mStreamUrl);
            // The device ID is read from the context stored at call time.
            param.put("deviceid", UTUtdid.instance(mContext).getValue());

            param.put("event", "ReportCategoryYoukuAndroidShowtimeEvent");
            param.put("from", from);
            JSONArray array = new JSONArray();
            array.put(param);
            paramJson.put("EventCollect", array);

            String json = paramJson.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Request request = new Request.Builder()
                    .url("https://collector.example/v1/log/sdk/event/collect")
                    .post(body)
                    .build();
            // Callbacks run on OkHttp's worker threads, so only logging happens in them.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        MyLog.i(TAG, "res" + res);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
