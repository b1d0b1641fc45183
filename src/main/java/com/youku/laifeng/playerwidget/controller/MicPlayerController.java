/*
 * Runs one video player for one side of a mic (PK) session, from the mic info that names a stream,
 * to a stream URL, to an RTP or FLV player core drawing into a player view. Mic info comes from
 * setMicInfo, changeMic, changeStream or a broadcast reply. streamChangeReload then asks for a
 * stream list, and getStreamListSuccess builds PlayData and starts playback when the URL changed.
 * Player callbacks move the shared State field and schedule reopenVideoRunnable after errors or
 * long loading. That runnable either replays a fresh URL or fetches mic info again. Phone calls,
 * going to the background, network loss and broadcast stop pause playback through innerStop and
 * resume it through play().
 */
package com.youku.laifeng.playerwidget.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.appmonitor.secondplay.SecondPlayReport;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.model.mic.MicStream;
import com.youku.laifeng.baselib.support.msg.DataSet;
import com.youku.laifeng.baselib.support.msg.MReceiver;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baselib.support.msg.Receiver;
import com.youku.garbeto.baselib.utils.GlobalInfo;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.laifeng.playerwidget.constant.PKMicType;
import com.youku.laifeng.playerwidget.helper.PlayerEventHelper;
import com.youku.laifeng.playerwidget.helper.PlayerReportHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRequestHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRetryHelper;
import com.youku.laifeng.playerwidget.helper.PlayerRtpHelper;
import com.youku.garbeto.playerwidget.helper.PlayerStreamHelper;
import com.youku.garbeto.playerwidget.model.PlayData;
import com.youku.laifeng.playerwidget.model.StreamList;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;
import com.youku.laifeng.playerwidget.view.IPlayerView;
import com.youku.laifeng.playerwidget.view.OnPlayerSurfaceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance registers itself with MessageSender and answers only messages whose "extra" equals
 * its own mic index, so a main controller and an auxiliary controller can share the same broadcast
 * replies without taking each other's results.
 */
public class MicPlayerController implements IPlayerListener, OnPlayerSurfaceListener, MReceiver {
    /**
     * Age limit of a fetched stream in milliseconds (240000 ms, four minutes); reopenVideoRunnable
     * replays the stored URL only when mStreamReloadTime is younger than this, and otherwise
     * fetches mic info again.
     */
    private static final int STREAM_VALID_TIME = 240 * 1000;
    private static final String TAG = "MicPlayerController";
    /**
     * Layout mode last passed to setPlayerViewFrameSize, where the cases 0, 1 and 2 choose
     * different sizes; transPlayer resizes only the surface view when it is 2 and the whole player
     * view in every other case.
     */
    private int mRoomState = 0;
    private IPlayerView mPlayerView;
    private List<IPlayerCore> mPlayerCoreList;
    private IPlayerCore mPlayerCore;
    private int mScreenWidth, mScreenHeight;
    private Context mContext;
    private OnStateListener mStateListener;
    private State mState;
    private PKMicType mType;
    /**
     * mIsPlaying records that playback was asked for, not that frames are showing; the call,
     * background and network handlers read it to decide whether to stop now and replay later.
     * mIsMute is kept even with no core so that setPlayerCore can apply it again.
     */
    private boolean mIsPlaying, mOpenPlayLog, mIsMute = false;
    private MicInfo mMicInfo;
    /**
     * Set by streamChangeReload when a stream list request starts, and compared with
     * STREAM_VALID_TIME when the player reopens.
     */
    private long mStreamReloadTime;
    /**
     * mMicInfoIndex is 1 for MAIN and 2 for any other type; it is sent with each request and
     * matched against the "extra" field of each reply. mFrameWidth and mFrameHeight hold the
     * target layout size chosen by setPlayerViewFrameSize.
     */
    private int mMicInfoIndex, mFrameWidth, mFrameHeight;
    private PlayData mPlayData;
    private PlayerReportHelper mReportHelper;
    private WeakHandler mHandler;
    private PlayerRetryHelper mRetryHelper;
    private PlayerEventHelper mEventHelper;
    private String mRoomId;
    private boolean mInteractive;
    /**
     * Posted 100 ms after the player starts, this reports frames per second, bit rate and average
     * key frame size once; the removeCallbacks drops any other pending copy, so several start
     * callbacks still lead to a single report.
     */
    private final Runnable mPlayerDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                mHandler.removeCallbacks(mPlayerDataRunnable);
                if (mPlayerCore != null) {
                    mReportHelper.setStreamData(mPlayerCore.getFramesPerSecond(), mPlayerCore.getBitRate(),
                            mPlayerCore.getAvgKeyFrameSize());
                }
            }
        }
    };


    public MicPlayerController(Context context, PKMicType type) {
        mType = type;
        if (mType == PKMicType.MAIN) {
            mMicInfoIndex = 1;
        } else {
            mMicInfoIndex = 2;
        }
        mContext = context;
        mScreenWidth = UIUtil.getScreenWidth(mContext);
        mScreenHeight = PlayerUtils.getFullActivityHeight(mContext);
        mPlayData = new PlayData();
        mPlayerCoreList = Collections.synchronizedList(new ArrayList<>());
        mHandler = new WeakHandler();
        mRetryHelper = new PlayerRetryHelper();
        mEventHelper = new PlayerEventHelper();
        mReportHelper = new PlayerReportHelper(mContext);
        mReportHelper.setPlayData(mPlayData);
        MessageSender.getInstance().addReceiver(this);
        mState = State.PREPARED;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * The flag is stored first, so a mute set before any core exists is applied later by
     * setPlayerCore; core and view are muted together only when both are present.
     */
    public void mute(boolean isMute) {
        mIsMute = isMute;
        if (mPlayerCore != null && mPlayerView != null) {
            mPlayerCore.mute(isMute);
            mPlayerView.mute(isMute);
        }
    }

    /**
     * 设置Context
     *
     * @param mContext
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 显示背景
     */
    public void showBackground() {
        if (mPlayerView != null) {
            mPlayerView.showLoadingView();
        }
    }

    /**
     * 隐藏背景
     */
    public void hideBackground() {
        if (mPlayerView != null) {
            mPlayerView.hideLoadingView();
        }
    }

    /**
     * 设置播放器
     *
     * @param playerCores
     */
    public void setPlayerCores(IPlayerCore... playerCores) {

        // Replaces the whole candidate list; the list is synchronized because it is read from
        // player callbacks and runnables as well as from the caller.
        mPlayerCoreList.clear();

        Collections.addAll(mPlayerCoreList, playerCores);

        IPlayerCore playerCoreTmp;
        // An RTP core is preferred whenever one was supplied, and FLV is used otherwise; if
        // neither type is present setPlayerCore receives null and keeps the current core.
        if (isSupportRtp()) {
            playerCoreTmp = getIPlayerCoreByType(IPlayerCore.PlayerType.RTP);
        } else {
            playerCoreTmp = getIPlayerCoreByType(IPlayerCore.PlayerType.FLV);
        }
        setPlayerCore(playerCoreTmp);
    }

    /**
     * Scans the whole list and reports true if any non-null core is of type RTP;
     * getStreamListSuccess passes this to PlayerStreamHelper when it chooses a stream.
     */
    private boolean isSupportRtp() {
        boolean hasRtp = false;
        for (IPlayerCore iPlayerCore : mPlayerCoreList) {
            if (iPlayerCore != null && iPlayerCore.getType() == IPlayerCore.PlayerType.RTP) {
                hasRtp = true;
            }
        }
        return hasRtp;
    }

    /**
     * 设置播放器Core
     *
     * @param playerCore
     */
    private synchronized void setPlayerCore(IPlayerCore playerCore) {
        // A null core (no core of the wanted type) leaves the current core as it is, so playVideo
        // then starts the previous core with the new URL.
        if (playerCore == null) {
            MyLog.d(TAG, mType + " setPlayerCore is null");
            return;
        }
        // The previous core is reset and released before it is replaced. If the same core is
        // chosen again, it is released here and then set up again by init below.
        if (mPlayerCore != null) {
            MyLog.d(TAG, mType + " Player release for reset");
            mPlayerCore.reset();
            mPlayerCore.release();
        }
        mPlayerCore = playerCore;
        // Hardware decoding is turned on only when the global RTP parameters exist and their FLV
        // hardware decode flag is set; otherwise it is software decoding.
        boolean hardwareDecode = GlobalInfo.getInstance().rtpParams != null && GlobalInfo.getInstance().rtpParams.flv_android_hardware_decode;
        mPlayerCore.init(false, hardwareDecode);
        // Settings from before this core existed (mute, log flag, listener, report helper binding)
        // are applied to each new core, because switching cores loses them.
        mute(mIsMute);
        mPlayerCore.openLog(this.mOpenPlayLog);
        mPlayerCore.setListener(this);
        mReportHelper.setPlayerCore(mPlayerCore);
    }

    /**
     * 是否是互动
     * @param interactive
     */
    public void setInteractive(boolean interactive) {
        mInteractive = interactive;
    }

    /**
     * Returns the first core of the given type in list order, or null when the list is empty or
     * holds no core of that type.
     */
    private IPlayerCore getIPlayerCoreByType(IPlayerCore.PlayerType playerType) {
        if (!mPlayerCoreList.isEmpty()) {
            for (IPlayerCore iPlayerCore : mPlayerCoreList) {
                if (iPlayerCore.getType() == playerType) {
                    return iPlayerCore;
                }
            }
        }
        return null;
    }

    /**
     * 设置播放器视图
     * @param playerView
     */
    public void setPlayerView(IPlayerView playerView) {
        // The controller becomes the surface listener, so onSurfaceCreated can hand a new surface
        // to the current core.
        mPlayerView = playerView;
        mPlayerView.setSurfaceListener(this);
    }

    /**
     * Same as the three-argument form with fullScreen set to false.
     */
    public void setPlayerViewFrameSize(boolean isHorizontalScreen, int state) {
        setPlayerViewFrameSize(isHorizontalScreen, state, false);
    }

    /**
     * 4设置视频的宽高
     * @param isHorizontalScreen 是否是横屏
     * @param state
     * @param fullScreen
     */
    public void setPlayerViewFrameSize(boolean isHorizontalScreen, int state, boolean fullScreen) {
        // The state is stored before sizing so transPlayer, called at the end, knows whether to
        // resize the surface view (state 2) or the whole player view.
        mRoomState = state;
        switch (state) {
            // State 0: landscape uses the shorter screen side. With a 1080x2340 screen, full
            // screen gives 1920x1080 (1080*16/9) and otherwise 1080x607 (1080*9/16, truncated).
            // Portrait fills the whole screen.
            case 0:
                if (isHorizontalScreen) {
                    int max = Math.max(mScreenWidth, mScreenHeight);
                    int min = Math.min(mScreenWidth, mScreenHeight);
                    if (fullScreen) {
                        setFrameSize(min * 16 / 9, min);
                    } else {
                        setFrameSize(min, min * 9 / 16);
                    }
                } else {
                    setFrameSize(mScreenWidth, mScreenHeight);
                }
                break;
            // State 1 splits the screen by type: MAIN gets the full width at a 2:3 ratio (1080
            // wide gives 1080x1620), any other type gets half the width (540x810 for the same
            // screen).
            case 1:
                if (mType == PKMicType.MAIN) {
                    setFrameSize(mScreenWidth, mScreenWidth * 3 / 2);
                    MyLog.i(TAG, "frameWidth= " + mScreenWidth + "frameHeight= " + mScreenHeight);
                } else {
                    setFrameSize(mScreenWidth / 2, mScreenWidth * 3 / 4);
                    MyLog.i(TAG, "frameWidth= " + mScreenWidth + "frameHeight= " + mScreenHeight);
                }
                MyLog.i("alice transPK");
                break;
            // State 2 uses the screen width minus a 24 dp margin at 16:9. For example a width of
            // 1008 gives a height of 567 in landscape, and in portrait the width shrinks to
            // 567*9/16 = 318 with the same height.
            case 2:
                int width = mScreenWidth - UIUtil.dip2px(24);
                int height = width * 9 / 16;
                if (isHorizontalScreen) {
                    setFrameSize(width, height);
                } else {
                    setFrameSize(height * 9 / 16, height);
                }
                break;
            default:
                break;
        }
        // The new size takes effect right away; transPlayer returns early if there is no view yet,
        // and onPlaying applies it again once playback starts.
        transPlayer();
        MyLog.i(TAG, "setPlayerViewFrameSize mType= " + mType + " mRoomState= " + mRoomState + " isHorizontalScreen= " + isHorizontalScreen);
    }

    /**
     * 快速播放数据
     * @param playList
     * @param flvLine
     */
    public void setFastStream(String playList, long flvLine) {
        // Replaces PlayData with one built from a ready play list and line, so play() can start at
        // once without asking for a stream list; the report helper is given the new object because
        // it holds a reference to the old one.
        mPlayData = PlayerStreamHelper.getFastPlayData(playList, flvLine);
        MyLog.v(TAG, mType + "setFastStream hasRtp " + mPlayData.isRtp);
        mReportHelper.setPlayData(mPlayData);
    }

    /**
     * 设置房间id
     * @param roomId
     */
    public void setRoomId(String roomId) {
        mRoomId = roomId;
        mReportHelper.setRoomId(mRoomId);
    }

    /**
     * 设置监听器 监听器
     * @param stateListener
     */
    public void setStateListener(OnStateListener stateListener) {
        mStateListener = stateListener;
    }

    /**
     * 设置打开播放器log记录 默认是false
     * @param openPlayLog
     */
    public void setOpenPlayerLog(boolean openPlayLog) {
        this.mOpenPlayLog = openPlayLog;
    }

    public MicInfo getMicInfo() {
        return mMicInfo;
    }

    public PlayData getPlayData() {
        return mPlayData;
    }

    /**
     * Every step is gated by mEventHelper.playCheckEvent(); the same gate guards
     * streamChangeReload.
     */
    public void play() {
        if (mEventHelper.playCheckEvent()) {
            // Only a stopped (PREPARED) controller can start, so repeated calls while connecting
            // or playing do nothing.
            if (mState != State.PREPARED) {
                MyLog.d(TAG, mType + " Player isn't in prepared state, so do not play this time");
                return;
            }

            // Play needs either valid stream data or a room id. When only the room id is present,
            // this method sets CONNECTING but starts no playback itself.
            if (!mPlayData.isValid && TextUtils.isEmpty(mRoomId)) {
                MyLog.d(TAG, mType + " Can not play, because no stream url and the room id.");
                return;
            }

            if (mStateListener != null) {
                mStateListener.onConnecting();
            }

            mIsPlaying = true;
            mState = State.CONNECTING;
            // The core type follows the stream that was chosen: RTP streams go to the RTP core and
            // all others to the FLV core.
            if (mPlayData.isValid) {
                MyLog.d(TAG, mType + " playVideo play");
                if (mPlayData.isRtp) {
                    playVideo(true);
                } else {
                    playVideo(false);
                }
            }
        }
    }

    /**
     * 设置流信息
     * @param micInfo
     */
    public void setMicInfo(MicInfo micInfo) {
        // A null value only clears the stored info; a non-null one reloads the stream at once,
        // whatever its state was before.
        mMicInfo = micInfo;
        MyLog.d(TAG, mType + " setMicInfo= " + mMicInfo);
        if (mMicInfo != null) {
            streamChangeReload(mMicInfo.ms);
        }
    }

    /**
     * An empty URL is logged and nothing is started. For RTP the screen is cleared first, then the
     * matching core is chosen (releasing the old one) before the URL is handed to startPlayer.
     */
    private void playVideo(boolean isRtp) {
        if (TextUtils.isEmpty(mPlayData.playUrl)) {
            MyLog.d(TAG, mType + " Stream url is Empty");
        } else {
            if (isRtp) {
                clearScreen();
                setPlayerCore(getIPlayerCoreByType(IPlayerCore.PlayerType.RTP));
            } else {
                setPlayerCore(getIPlayerCoreByType(IPlayerCore.PlayerType.FLV));
            }
            MyLog.d(TAG, "playVideo playUrl= " + mPlayData.playUrl);
            startPlayer(mPlayData.playUrl, isRtp);
        }
    }

    /**
     * Reply to a mic info request (message type 64); requests for the other mic index are ignored.
     */
    @Receiver(type = 64)
    public void getMicInfoSuccess(DataSet dataSet) {
        int micInfoIndex = dataSet.getInt("extra");
        // A match resets the mic info retry count and cancels any pending retry before the new
        // info is used to reload the stream.
        if (micInfoIndex == mMicInfoIndex) {
            MyLog.d(TAG, mType + " Request MicInfo Success");
            mRetryHelper.clearMicInfoRetryCount();
            mHandler.removeCallbacks(mGetMicInfoRunnable);
            mMicInfo = dataSet.get(MicInfo.class, "model");
            streamChangeReload(mMicInfo.ms);
        }
    }

    /**
     * Mic info request failed (message type 65): the retry counter goes up, listeners hear about
     * it, and a new request is posted after the delay that the retry helper works out from the
     * counter.
     */
    @Receiver(type = 65)
    public void getMicInfoFail(DataSet dataSet) {
        int micInfoIndex = dataSet.getInt("extra");
        if (micInfoIndex == mMicInfoIndex) {
            mRetryHelper.setMicInfoRetryIncrease();
            MyLog.e(TAG, mType + " Fail to get mic info " + mRetryHelper.getMicInfoRetryCount() + " times");
            if (mStateListener != null) {
                mStateListener.onRequestError();
            }
            mHandler.removeCallbacks(mGetMicInfoRunnable);
            // removeCallbacks first so that repeated failures keep only one pending retry.
            mHandler.postDelayed(mGetMicInfoRunnable, mRetryHelper.getMicInfoDelayTime());
        }
    }

    /**
     * 获取流列表
     */
    @Receiver(type = 67)
    public void getStreamListSuccess(DataSet dataSet) {
        // Reply to a stream list request (message type 67). The stream is chosen from the list
        // using the mic's me.d value and whether an RTP core is present.
        int micInfoIndex = dataSet.getInt("extra");
        if (micInfoIndex == mMicInfoIndex) {
            MyLog.d(TAG, mType + " Request Stream List Success");
            mHandler.removeCallbacks(mGetStreamListRunnable);
            StreamList streamList = dataSet.get(StreamList.class, "model");
            MyLog.v(TAG, mType + "getStreamListSuccess hasRtp " + PlayerStreamHelper.hasRtp(streamList));
            // The old URL is kept only when the old data was valid; otherwise null is compared,
            // and the reload check then decides as for a first play.
            String lastPlayUrl = mPlayData.playUrl;
            if (!mPlayData.isValid) {
                lastPlayUrl = null;
            }
            mPlayData = PlayerStreamHelper.getPlayData(streamList, mMicInfo.me.d, isSupportRtp());
            mReportHelper.setPlayData(mPlayData);
            // A list with no usable stream is sent down the failure path with the same data set,
            // so it counts as a retry and another request is scheduled.
            if (!mPlayData.isValid) {
                MyLog.d(TAG, mType + " Have no Suitable stream");
                getStreamListFail(dataSet);
                return;
            }

            mRetryHelper.clearStreamUrlRetryCount();
            mReportHelper.setState(PlayerReportHelper.PlayState.STREAM_REQUEST_STOP);
            // RTP and FLV each have their own rule for comparing the old and new URL; only a
            // change starts playback again, and the RTP path also reports success with the mic's
            // apd and ln values.
            boolean needReload = false;
            if (mPlayData.isRtp) {
                if (mStateListener != null && mMicInfo != null) {
                    mStateListener.onRtpPlaySuccess(mMicInfo.ms.apd + "", mMicInfo.ms.ln);
                }
                needReload = PlayerRetryHelper.needReloadRtp(lastPlayUrl, mPlayData.playUrl);
            } else {
                needReload = PlayerRetryHelper.needReloadFlv(lastPlayUrl, mPlayData.playUrl);
            }
            if (needReload) {
                MyLog.d(TAG, mType + " playVideo MSG_FOR_PLAYER_STREAM_LIST_OK");
                playVideo(mPlayData.isRtp);
            } else {
                MyLog.d(TAG, mType + " same stream");
                // When the URL is unchanged, nothing is restarted; only the auxiliary player tells
                // its listener it is playing, and the timing of the stream request is reset for
                // reporting.
                if (mType == PKMicType.AUXILIARY && mStateListener != null) {
                    mStateListener.onPlaying();
                }
                mReportHelper.resetGetStreamUrlTime();
            }
        }
    }

    /**
     * Stream list request failed (message type 68), or no suitable stream was found. The RTP
     * failure callback gets the error text from "model", the retry count goes up, and the request
     * is posted again after the helper's delay.
     */
    @Receiver(type = 68)
    public void getStreamListFail(DataSet dataSet) {
        int micInfoIndex = dataSet.getInt("extra");
        if (micInfoIndex == mMicInfoIndex) {
            String errorMessage = dataSet.getString("model");
            if (mStateListener != null && mMicInfo != null) {
                mStateListener.onRtpPlayFail(mMicInfo.ms.apd + "", mMicInfo.ms.ln, errorMessage);
            }
            mRetryHelper.setStreamUrlRetryIncrease();
            MyLog.e(TAG, mType + " Fail to get videos list");
            if (mStateListener != null) {
                mStateListener.onRequestError();
            }
            mHandler.removeCallbacks(mGetStreamListRunnable);
            MyLog.e(TAG, "postDelayed mGetStreamListRunnable 4 getStreamListFail");
            // Any pending stream list request is removed first, so a run of failures leaves one
            // scheduled retry.
            mHandler.postDelayed(mGetStreamListRunnable, mRetryHelper.getStreamUrlDelayTime());
            mReportHelper.setState(PlayerReportHelper.PlayState.STREAM_REQUEST_ERROR);
        }
    }


    /**
     * The current view surface is attached only when it exists and is valid; otherwise
     * onSurfaceCreated attaches it later.
     */
    private void startPlayer(String playUrl, boolean isRtp) {
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        if (mPlayerCore != null) {
            if (mPlayerView != null) {
                Surface surface = this.mPlayerView.getSurface();
                if (surface != null && surface.isValid()) {
                    mPlayerCore.setSurface(surface);
                }
            }
            // RTP cores get their settings from global info plus the interactive flag and are
            // started at once; FLV cores are only prepared here, and the start callback comes from
            // the core.
            if (isRtp) {
                PlayerRtpHelper.setRtpByGlobalInfo(mPlayerCore, mInteractive);
                mPlayerCore.setUrl(playUrl);
                MyLog.d(TAG, mType + " Player start");
                mPlayerCore.start();
                MyLog.i(TAG, mType + " 4 startPlayer " + mPlayerCore.toString() + " start url= " + playUrl);
            } else {
                mPlayerCore.setUrl(playUrl);
                mPlayerCore.prepare();
                MyLog.i(TAG, mType + " 4 startPlayer " + mPlayerCore.toString() + " prepare url= " + playUrl);
            }
            // Only the MAIN player logs the "event_set_mic_info" step to SecondPlayReport.
            if (mType == PKMicType.MAIN) {
                SecondPlayReport.getInstance().setEvent("event_set_mic_info");
            }
        }
        // The report state is set to PLAY_PLAY even when no core exists and nothing was started.
        mReportHelper.setState(PlayerReportHelper.PlayState.PLAY_PLAY);
    }

    /**
     * A successful start clears the player retry count and cancels any pending reopen, so the next
     * error begins again from the first retry delay.
     */
    @Override
    public void onPlayerStart() {
        mRetryHelper.clearPlayerRetryCount();
        mHandler.removeCallbacks(reopenVideoRunnable);
        MyLog.d(TAG, mType + " Video start at " + System.currentTimeMillis());
        onPlaying();
        if (mPlayerCore != null) {
            final int width = this.mPlayerCore.getVideoWidth();
            final int height = this.mPlayerCore.getVideoHeight();
            // Stream statistics are read 100 ms later, not at once; the video size is sent to the
            // report helper right away.
            mHandler.postDelayed(mPlayerDataRunnable, 100);
            mReportHelper.setSizeData(width, height);
            mReportHelper.setState(PlayerReportHelper.PlayState.PLAY_START);
            mReportHelper.logForRtp(mMicInfo);
        }
    }

    /**
     * The state change, listener call and layout change run on the main thread; when this is
     * called from another thread they are posted through the handler.
     */
    private void onPlaying() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mState = State.PLAYING;
            if (mStateListener != null) {
                mStateListener.onPlaying();
            }
            transPlayer();

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mState = State.PLAYING;
                    if (mStateListener != null) {
                        mStateListener.onPlaying();
                    }
                    transPlayer();
                }
            });
        }
    }

    /**
     * Applies the stored frame size to the layout params, then passes the frame aspect ratio and a
     * crop mode to the core. Without a core the video size is -1 and only the view is resized.
     */
    private void transPlayer() {
        final int videoWidth = mPlayerCore != null ? this.mPlayerCore.getVideoWidth() : -1;
        final int videoHeight = mPlayerCore != null ? this.mPlayerCore.getVideoHeight() : -1;

        if (mPlayerView == null) {
            MyLog.e(TAG, "mPlayerView is null");
            return;
        }
        View mPlayerViewReal;
        // In layout state 2 only the surface view inside the player view is resized; in other
        // states the player view itself is cast to View and resized.
        if (mRoomState == 2) {
            mPlayerViewReal =mPlayerView.getSurfaceView();
        } else {
            mPlayerViewReal = (View)mPlayerView;
        }
        ViewGroup.LayoutParams layoutParams = mPlayerViewReal.getLayoutParams();
        if (layoutParams == null) {
            MyLog.e(TAG, "layoutParams is null");
            return;
        }
        layoutParams.width = mFrameWidth;
        layoutParams.height = mFrameHeight;
        MyLog.i(TAG, "transPlayer width = " + layoutParams.width);
        MyLog.i(TAG, "transPlayer height = " + layoutParams.height);
        MyLog.i(TAG, "transPlayer end-------------------");
        mPlayerViewReal.setLayoutParams(layoutParams);
        // Frame width divided by height, for example 1080x1620 gives about 0.667.
        final float layoutAspectRatio = (float) mFrameWidth / (float) mFrameHeight;
        if (mPlayerCore != null) {
            this.mPlayerCore.setLayoutAspectRatio(layoutAspectRatio);
            MyLog.d(TAG, mType + " transPlayer setLayoutAspectRatio videoSize: " + videoWidth + ", " + videoHeight + ", v= " + layoutAspectRatio + ", " + mPlayerCore.getType());
            float v = (float) videoWidth / (float) videoHeight;
            // Mode 2 for video wider than tall, mode 1 otherwise; a 1280x720 video gives v about
            // 1.78 and mode 2, and a 0x0 size gives NaN, which fails the comparison and selects
            // mode 1. The crop is centred (0.5, 0.5).
            int mode = v > 1.0f ? 2 : 1;
            this.mPlayerCore.setVideoCutMode(mode, 0.5f, 0.5f);
            MyLog.d(TAG, mType + " transPlayer setVideoCutMode mode= " + mode + ", v= " + v + ", " + mPlayerCore.getType());
        }
    }



    private void setFrameSize(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    /**
     * Reopens the player after an error or a long load. A stopped controller (PREPARED or INIT)
     * ignores it, so a stop between posting and running cancels the reopen.
     */
    private final Runnable reopenVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT) {
                mState = State.REOPENING;
                long nowTime = System.currentTimeMillis();
                // The stored URL is reused only when it is valid and was fetched within
                // STREAM_VALID_TIME; for example a stream fetched 300 seconds ago is older than
                // 240 seconds and goes the other way.
                if (mPlayData.isValid && nowTime - mStreamReloadTime < STREAM_VALID_TIME) {
                    //获取过流，并且没有过期的
                    MyLog.d(TAG, mType + " playVideo reopenVideoRunnable");
                    playVideo(mPlayData.isRtp);
                } else {//重新获取连麦信息
                    // Stale data is cleared and the core is released before mic info is fetched
                    // again; the reply arrives in getMicInfoSuccess, which reloads the stream.
                    mPlayData.clear();
                    //关闭播放器
                    if (mPlayerCore != null) {
                        mPlayerCore.reset();
                        MyLog.d(TAG, mType + " Player release for reopen");
                        mPlayerCore.release();
                    }
                    // Requests take the context as an Activity when it is one, and null otherwise.
                    PlayerRequestHelper.requestMicInfo(mContext instanceof Activity ? (Activity) mContext : null, mRoomId, mMicInfoIndex);
                }
            }
        }
    };

    /**
     * Retry target for a failed mic info request; it does nothing once stopped or when no room id
     * is set.
     */
    private Runnable mGetMicInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT && !TextUtils.isEmpty(mRoomId)) {
                PlayerRequestHelper.requestMicInfo(mContext instanceof Activity ? (Activity) mContext : null, mRoomId, mMicInfoIndex);
            }
        }
    };
    /**
     * Retry target for a failed stream list request; it needs stored mic info and sends the same
     * flags as streamChangeReload (whether the type is ACTOR, and the current wall format).
     */
    private Runnable mGetStreamListRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != State.PREPARED && mState != State.INIT && mMicInfo != null) {
                mReportHelper.setState(PlayerReportHelper.PlayState.STREAM_REQUEST_START);
                MyLog.d(TAG, "requestStreamList 4 streamChangeReload");
                PlayerRequestHelper.requestStreamList(mContext instanceof Activity ? (Activity) mContext : null, mMicInfo, mMicInfoIndex, mType == PKMicType.ACTOR, mPlayData.wallFormat);
            }
        }
    };

    /**
     * Buffering counts only while PLAYING. The listener is told through the handler, and if
     * loading has not ended after 15 seconds reopenVideoRunnable restarts the player.
     */
    @Override
    public void onPlayerLoading() {
        if (mState == State.PLAYING) {
            MyLog.d(TAG, mType + " Player start loading");
            mState = State.LOADING;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onReconnecting();
                    }
                }
            });

            mHandler.removeCallbacks(reopenVideoRunnable);
            // Any earlier pending reopen is removed first, so only the newest 15 second timer
            // remains.
            mHandler.postDelayed(reopenVideoRunnable, 15 * 1000);
            mReportHelper.setState(PlayerReportHelper.PlayState.LOADING_START);
        }
    }

    @Override
    public void onRotationChange(long degree) {

    }


    /**
     * Ends a LOADING period: the 15 second reopen is cancelled and the retry count is cleared,
     * since playback recovered by itself.
     */
    @Override
    public void onPlayerEndLoading() {
        if (mState == State.LOADING) {
            MyLog.d(TAG, mType + " Player end loading");
            mHandler.removeCallbacks(reopenVideoRunnable);
            mState = State.PLAYING;
            mRetryHelper.clearPlayerRetryCount();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onPlaying();
                    }
                }
            });
            mReportHelper.setState(PlayerReportHelper.PlayState.LOADING_STOP);
        }
    }

    @Override
    public void onPlayerError(int extra) {
        handlePlayerError(extra);
    }

    /**
     * The end of the stream is handled as an error with code 0, so a finished live stream is
     * reopened like a failed one.
     */
    @Override
    public void onPlayerComplete() {
        handlePlayerError(0);
    }

    /**
     * Each call raises the retry count, moves to REOPENING and schedules one reopen after the
     * helper's delay, replacing any reopen already pending. The reconnecting callback fires only
     * when leaving PLAYING; the error callback fires each time.
     */
    private void handlePlayerError(long extra) {
        mRetryHelper.setPlayerRetryIncrease();
        if (mState == State.PLAYING) {
            if (mStateListener != null) {
                mStateListener.onReconnecting();
            }
        }
        mState = State.REOPENING;
        mHandler.removeCallbacks(reopenVideoRunnable);
        mReportHelper.setState(PlayerReportHelper.PlayState.PLAY_ERROR);
        if (mStateListener != null) {
            mStateListener.onPlayError();
        }
        // Error code 103 marks the stream data invalid, so the reopen skips the stored URL and
        // fetches mic info again.
        if (mPlayData != null && extra == 103) {
            mPlayData.isValid = false;
        }
        long delayTime = mRetryHelper.getPlayerDelayTime();
        mHandler.postDelayed(reopenVideoRunnable, delayTime);
    }

    /**
     * A newly created surface goes to the current core; if no core exists, startPlayer attaches
     * the view surface later.
     */
    @Override
    public void onSurfaceCreated(Surface surface) {
        if (mPlayerCore != null) {
            mPlayerCore.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    public boolean screenShotPng(String path) {
        return mPlayerCore != null && mPlayerCore.snapShot(path);
    }

    public int getVideoWidth() {
        return mPlayerCore != null ? this.mPlayerCore.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPlayerCore != null ? this.mPlayerCore.getVideoHeight() : 0;
    }

    public State getState() {
        return mState;
    }

    /**
     * The PREPARED and INIT states need nothing; WAITING only returns to PREPARED, since
     * streamChangeReload already tore the player down before entering it.
     */
    private void innerStop() {
        MyLog.d(TAG, mType + " Player stop");
        mIsPlaying = false;
        // mIsPlaying is already false at this point, so later call, background or network events
        // will not plan a replay.
        if (mState == State.INIT || mState == State.PREPARED) {
            MyLog.d(TAG, mType + " Player isn't in playing, so needn't stop");
        } else {
            // From any active state, every pending request and timer is cancelled and every core
            // in the list is reset and released, not just the current one.
            if (mState == State.WAITING) {
                mState = State.PREPARED;
                MyLog.d(TAG, mType + " Player in waiting, so just change the state");
            } else {
                mReportHelper.setState(PlayerReportHelper.PlayState.STOP);
                mRetryHelper.reset();
                mState = State.PREPARED;
                PlayerRequestHelper.clearRequests();
                mHandler.removeCallbacks(mGetMicInfoRunnable);
                mHandler.removeCallbacks(mGetStreamListRunnable);
                mHandler.removeCallbacks(reopenVideoRunnable);
                mHandler.removeCallbacks(mPlayerDataRunnable);
                for (IPlayerCore iPlayerCore : mPlayerCoreList) {
                    if (iPlayerCore != null) {
                        MyLog.d(TAG, mType + " Player release for inner stop");
                        iPlayerCore.reset();
                        iPlayerCore.release();
                        MyLog.d(TAG, "J_" + mType + " innerStop " + iPlayerCore.toString());
                    }
                }
                // With no current core, later getters return defaults and the next playVideo
                // chooses a core again.
                this.mPlayerCore = null;
                if (mStateListener != null) {
                    mStateListener.onStop();
                }
            }
        }
    }

    public void stop() {
        stop(true);
    }

    /**
     * Unlike innerStop, this also drops the mic info and play data, so the next play() needs a new
     * stream or a room id; the screen is cleared only when cleanScreen is true.
     */
    public void stop(boolean cleanScreen) {
        innerStop();
        if (cleanScreen) {
            clearScreen();
        }
        mMicInfo = null;
        MyLog.d(TAG, mType + " Player clear play data");
        mPlayData.clear();
    }

    private void clearScreen() {
        if (mPlayerView != null) {
            mPlayerView.clearScreen();
        }
    }

    /**
     * Releases the view surface and the current core, unregisters from MessageSender so no more
     * replies arrive, and returns to INIT.
     */
    public void release() {
        MyLog.d(TAG, mType + " Player Release");
        if (mPlayerView != null) {
            mPlayerView.releaseSurface();
            mPlayerView = null;
        }
        if (mPlayerCore != null) {
            mPlayerCore.reset();
            mPlayerCore.release();
            MyLog.i(TAG, "J_" + mType + " release " + mPlayerCore.toString());
        }
        MessageSender.getInstance().removeReceiver(this);
        mState = State.INIT;
        mEventHelper.reset();
    }

    public boolean isPlaying() {
        return mPlayerCore != null && mPlayerCore.isPlaying();
    }

    /**
     * Ignored once stopped or before any mic info is known. A reload happens only when the user
     * (u) or the stream state (st) differs; otherwise the new info just replaces the old.
     */
    public void changeMic(MicInfo micInfo) {
        if (mState == State.PREPARED || mState == State.INIT) {
            MyLog.d(TAG, mType + " Do not handle mic change event, because have stop before");
            return;
        }
        if (mMicInfo == null) {
            return;
        }
        if (mMicInfo.ms.u != micInfo.ms.u || mMicInfo.ms.st != micInfo.ms.st) {
            mMicInfo = micInfo;
            MyLog.d(TAG, "streamChangeReload 4 changeMic");
            streamChangeReload(micInfo.ms);
        } else {
            this.mMicInfo = micInfo;
        }
    }

    /**
     * st equal to 1 marks a ready stream: the state becomes CONNECTING, the request time is stored
     * for the 240 second check, and a stream list is requested. Any other value stops the player
     * and waits for a later change.
     */
    private void streamChangeReload(MicStream microphone) {
        if (mEventHelper.playCheckEvent()) {
            mIsPlaying = true;
            if (microphone.st == 1) {
                mState = State.CONNECTING;
                if (mStateListener != null) {
                    mStateListener.onConnecting();
                }
                mStreamReloadTime = System.currentTimeMillis();
                mReportHelper.setState(PlayerReportHelper.PlayState.STREAM_REQUEST_START);
                MyLog.d(TAG, "requestStreamList 4 streamChangeReload");
                PlayerRequestHelper.requestStreamList(mContext instanceof Activity ? (Activity) mContext : null, mMicInfo, mMicInfoIndex, mType == PKMicType.ACTOR, mPlayData.wallFormat);
            } else {
                MyLog.d(TAG, mType + " The stream have not prepared, so waiting.");
                // innerStop tears the player down first and then WAITING is set, so a later stop
                // only has to change the state back.
                innerStop();
                mState = State.WAITING;
                if (mStateListener != null) {
                    mStateListener.onWaiting();
                }

            }
        }
    }

    /**
     * Ignored once stopped, before mic info exists, or when the stream belongs to another user
     * (different u).
     */
    public void changeStream(MicStream microphone) {
        if (mState == State.PREPARED || mState == State.INIT) {
            MyLog.d(TAG, mType + " Do not handle Stream Change event, because have stop before");
            return;
        }
        if (mMicInfo == null || mMicInfo.ms.u != microphone.u) {
            return;
        }

        // Reload when the stored key (uk) is empty or differs, or when st differs; in every case
        // the new stream replaces the stored one.
        if (TextUtils.isEmpty(mMicInfo.ms.uk) || (!mMicInfo.ms.uk.equals(microphone.uk) || mMicInfo.ms.st != microphone.st)) {
            mMicInfo.ms = microphone;
            MyLog.d(TAG, "streamChangeReload 4 changeStream");
            streamChangeReload(mMicInfo.ms);
        } else {
            MyLog.d(TAG, mType + " Same stream, do nothing.");
            mMicInfo.ms = microphone;
        }
    }

    /**
     * A ring stops active playback and remembers to replay it; hanging up replays only if that
     * flag was set, and clears the flag first so a second idle event does nothing.
     */
    public void changeCalling(boolean ring) {
        mEventHelper.setCalling(ring);
        if (ring) {//来电话
            MyLog.d(TAG, mType + " Phone ring");
            if (mIsPlaying) {
                mEventHelper.setCallingNeedReplay(true);
                innerStop();
            }

        } else {//挂电话
            MyLog.d(TAG, mType + " phone idle");
            if (mEventHelper.isCallingNeedReplay()) {
                mEventHelper.setCallingNeedReplay(false);
                play();
            }
        }
    }

    /**
     * Going to the background stops active playback and marks it for replay; coming back replays
     * it and, for an RTP core with mic info, sends an app event with code 2, the mic's ln and apd,
     * the user id and the current time.
     */
    public void changeForeBack(boolean isBack) {
        mEventHelper.setBackground(isBack);
        if (isBack) {
            MyLog.d(TAG, mType + " App Background");
            if (mIsPlaying) {
                mEventHelper.setBackNeedReplay(true);
                innerStop();
            }

        } else {
            MyLog.d(TAG, mType + " App Foreground");
            if (mEventHelper.isBackNeedReplay()) {
                mEventHelper.setBackNeedReplay(false);
                play();
                if (mPlayerCore != null && mMicInfo != null && mPlayerCore.getType() == IPlayerCore.PlayerType.RTP) {
                    mPlayerCore.SendAppEvent(mMicInfo.ms.ln, UserInfo.getInstance().getUserID(), StringUtils.valueOf(mMicInfo.ms.apd), 2, StringUtils.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }

    /**
     * The helper keeps the inverse (no network). Losing the network stops active playback and
     * marks it for replay; getting it back replays only if that mark was set.
     */
    public void changeNetwork(boolean network) {
        mEventHelper.setNoNetwork(!network);
        if (network) {
            if (mEventHelper.isNetworkNeedReplay()) {
                mEventHelper.setNetworkNeedReplay(false);
                play();
            }
        } else {
            if (mIsPlaying) {
                mEventHelper.setNetworkNeedReplay(true);
                innerStop();
            }
        }
    }

    /**
     * Broadcast start calls play(), which does nothing unless stopped; broadcast end calls stop(),
     * which also clears the screen, the mic info and the play data.
     */
    public void changeBroadcast(boolean broadcast) {
        if (broadcast) {
            play();
        } else {
            MyLog.d(TAG, mType + " Broadcast Stop");
            stop();
        }
    }


    /**
     * Keeps the URL the core reports back on the play data and sends the data to the report helper
     * again.
     */
    @Override
    public void onPlayListBack(String url) {
        mPlayData.reportUrl = url;
        mReportHelper.setPlayData(mPlayData);
    }

    @Override
    public void onPlayerStreamExpired(String type, String code) {
        MyLog.e(TAG, "bob onPlayerStreamExpired: " + type);
        if (mStateListener != null) {
            mStateListener.onPlayerStreamExpired(type, code);
        }
    }

    /**
     * Stalls are recorded only while PLAYING and only when longer than 300, in the units the core
     * passes in.
     */
    @Override
    public void onStuttering(long time) {
        if (mState == State.PLAYING && time > 300) {
            MyLog.d(TAG, mType + " Player onStuttering");
            mReportHelper.setStuck(time);
        }
    }

    public IPlayerView getPlayerView() {
        return mPlayerView;
    }

    /**
     * Callbacks for the changes of state above. Some are called directly from player callbacks and
     * message receivers, others are posted through the handler.
     */
    public interface OnStateListener {

        /**
         * 播放连接
         */
        void onConnecting();

        /**
         * 准备等待
         */
        void onWaiting();

        /**
         * 结束播放
         */
        void onStop();

        /**
         * 开始播放
         */
        void onPlaying();

        /**
         * 重新连接
         */
        void onReconnecting();

        /**
         * 请求播放地址错误
         */
        void onRequestError();

        /**
         * 播放错误
         */
        void onPlayError();

        /**
         * 播放rtp模式流错误
         *
         * @param uid
         * @param lng
         * @param error
         */
        void onRtpPlayFail(String uid, String lng, String error);

        /**
         * 播放rtp模式成功
         *
         * @param uid
         * @param lng
         */
        void onRtpPlaySuccess(String uid, String lng);

        /**
         * 回调流过期
         * @param type
         * @param code
         */
        void onPlayerStreamExpired(String type, String code);
    }

    /**
     * INIT is the state after release and PREPARED the state after stop and after construction;
     * play() accepts only PREPARED. WAITING means mic info exists but its stream is not ready (st
     * not 1). REOPENING is set after errors until a reopen runs.
     */
    public enum State {
        INIT, PREPARED,
        CONNECTING,//开始播放
        PLAYING,//播放成功
        LOADING, REOPENING, WAITING, //等待播放
    }
}
