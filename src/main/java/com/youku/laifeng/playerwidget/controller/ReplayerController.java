/*
 * Drives a single replay video player by joining an IPlayerCore engine to an IPlayerView surface
 * and running a small State machine over them, while engine callbacks are passed on to an
 * OnStateListener and to a VideoPlayerMonitor. Callers set the core, the view, the URL and the
 * listener, call init(), and then call play(). From there, engine callbacks move the state through
 * OPENING, PLAYING and LOADING, and back to PREPARED on completion, error or stop(). When the
 * video starts, its dimensions choose between a 16:9 landscape frame and a full-screen portrait
 * frame. Calls, the activity stopping and loss of network each stop playback and record a pending
 * replay, which play() performs once every blocking condition has cleared.
 */
package com.youku.laifeng.playerwidget.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.garbeto.playerwidget.monitor.VideoPlayerMonitor;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;
import com.youku.laifeng.playerwidget.view.IPlayerView;
import com.youku.laifeng.playerwidget.view.OnPlayerSurfaceListener;

import de.greenrobot.event.EventBus;

public class ReplayerController implements IPlayerListener, OnPlayerSurfaceListener {
    private static final String TAG = "Video-Controller";

    /**
     * Set by seekTo() and cleared only by stop(); callers read it through seekToFlag().
     */
    private boolean mSeekToFlag = false;
    /**
     * Each interruption source has an "is active" flag, which makes play() refuse to start, and a
     * matching "need replay" flag, which makes the clearing event call play() again.
     */
    private boolean mIsCalling;
    private boolean mPhoneNeedReplay;
    private boolean mIsPlaying;
    private boolean mBackNeedReplay;
    private boolean mIsNoNetwork;
    private boolean mNetworkNeedReplay;
    private boolean mIsBackground;
    private boolean mOpenPlayLog;

    private Context mContext;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Runs mPlayerDataRunnable after a delay; stop() clears every pending callback on it so
     * nothing fires after playback ends.
     */
    private WeakHandler mHandler = new WeakHandler();

    private IPlayerCore mPlayerCore;

    private IPlayerView mPlayerView;

    /**
     * Null until init(), then PREPARED; release() moves it to INIT, after which play() and stop()
     * both return early.
     */
    private State mState;

    private OnStateListener mStateListener;

    private String mStreamUrl;

    /**
     * Target frame size computed by setOrientation() when the video starts; transPlayer() and
     * initPortraitFullSurfaceView() lay the view out from it.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private boolean isHorizontalScreen;

    private VideoPlayerMonitor mMonitor;

    /**
     * Must be called before play(), because the controller registers itself here to receive the
     * engine's start, loading, error and completion callbacks.
     */
    public void setPlayerCore(IPlayerCore mPlayerCore) {
        this.mPlayerCore = mPlayerCore;
        this.mPlayerCore.setListener(this);
    }

    /**
     * Also takes the Context from the view and creates the monitor, so it must run before init(),
     * which needs mContext, and before any playback call that updates mMonitor.
     */
    public void setPlayerView(IPlayerView mPlayerView) {
        this.mPlayerView = mPlayerView;
        this.mPlayerView.setSurfaceListener(this);
        this.mContext = mPlayerView.getContext();

        mMonitor = new VideoPlayerMonitor(VideoPlayerMonitor.Type.REPLAY);
        mMonitor.setScreenSize(PlayerUtils.getScreenSize(mContext));
    }

    /**
     * Frame width is always the screen width. For example, on a 1080-pixel-wide screen a
     * horizontal video gets 1080 x (1080*9/16) = 1080 x 607 after integer division, and a vertical
     * one gets the full activity height.
     */
    private void setOrientation(boolean isHorizontal) {
        this.isHorizontalScreen = isHorizontal;
        int screenWidth = UIUtil.getScreenWidth(mContext);
        int screenHeight = PlayerUtils.getFullActivityHeight(mContext);
        // 使用9:16宽高来显示
        if (isHorizontal) {
            setFrameSize(screenWidth, screenWidth * 9 / 16);
        } else {
            setFrameSize(screenWidth, screenHeight);
        }
    }

    public void setStateListener(OnStateListener listener) {
        mStateListener = listener;
    }

    public void setPlayUrl(String stream) {
        mStreamUrl = stream;
    }

    public void setOpenPlayerLog(boolean isOpen) {
        mOpenPlayLog = isOpen;
    }

    /**
     * Registers for EventBus so the onEventMainThread handlers receive call and connectivity
     * events. It builds a wake lock that keeps the screen bright and, through ON_AFTER_RELEASE,
     * keeps it on briefly after release. It then moves the state to PREPARED so play() may
     * proceed.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void init() {
        EventBus.getDefault().register(this);
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mState = State.PREPARED;
    }

    /**
     * Guards run in order: background, call and no-network each record a replay flag so the
     * matching event can resume later, while an empty URL or a state other than PREPARED simply
     * returns with nothing remembered.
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

        if (TextUtils.isEmpty(mStreamUrl)) {
            MyLog.d(TAG, "No stream url, so don't play this time.");
            return;
        }

        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared state, so don't play this time");
            return;
        }

        // The interrupt handlers read mIsPlaying to decide whether to stop and remember a replay.
        // It stays true until stop() or completion.
        mIsPlaying = true;

        mState = State.OPENING;

        // The wake lock is held from here until stop(), an error or completion calls screenOff().
        screenOn();

        if (mStateListener != null) {
            mStateListener.onOpening();
        }

        MyLog.d(TAG, "Play at " + System.currentTimeMillis());

        mState = State.OPENING;
        doVideoPlay(mStreamUrl);
    }

    /**
     * Resets, releases and re-initialises the core on every play, so each stream starts from a
     * fresh engine with the current log setting applied.
     */
    private void doVideoPlay(String stream) {
        mPlayerCore.reset();
        mPlayerCore.release();
        mPlayerCore.init(true, false);
        mPlayerCore.openLog(mOpenPlayLog);
        startPlayer(stream);
    }

    private void startPlayer(String stream) {
        // The surface may not exist yet; in that case onSurfaceCreated() hands it to the core once
        // the view creates it.
        Surface surface = mPlayerView.getSurface();
        if (surface != null) {
            mPlayerCore.setSurface(surface);
        }
        mPlayerCore.setUrl(stream);
        mPlayerCore.prepare();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_PLAY);
    }

    /**
     * Pending handler work and the playing/seek flags are cleared even when nothing is playing, so
     * an interrupt handler calling stop() always leaves mIsPlaying false.
     */
    public void stop() {
        MyLog.d(TAG, "Player Stop");
        mHandler.removeCallbacksAndMessages(null);
        mIsPlaying = false;
        mSeekToFlag = false;
        if (mState == State.INIT || mState == State.PREPARED) {
            MyLog.d(TAG, "Player isn't in playing, so needn't stop");
            return;
        }

        mState = State.PREPARED;
        mPlayerCore.reset();
        mPlayerCore.release();
        screenOff();

        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
    }

    public State getState() {
        return mState;
    }

    /**
     * Only allowed from PREPARED, so a playing stream must be stopped first. Afterwards mWakeLock
     * is null, which turns screenOn()/screenOff() into no-ops, and init() must be called again to
     * register events and rebuild the lock.
     */
    public void release() {
        MyLog.d(TAG, "Player Release");

        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared, so needn't release");
            return;
        }
        mPlayerView.releaseSurface();
        mPlayerCore.release();
        EventBus.getDefault().unregister(this);
        mWakeLock = null;
        mState = State.INIT;
    }

    @Override
    public void onPlayerStart() {
        MyLog.d(TAG, "Video start at " + System.currentTimeMillis());

        // A square video (equal width and height) is treated as portrait because the test is
        // strictly greater-than.
        int videoWidth = mPlayerCore.getVideoWidth();
        int videoHeight = mPlayerCore.getVideoHeight();
        // setOrientation() must run first, since transPlayer() reads isHorizontalScreen and the
        // frame size it sets.
        setOrientation(videoWidth > videoHeight);
        transPlayer();

        mState = State.PLAYING;
        if (mStateListener != null) {
            mStateListener.onPlaying();
        }

        mMonitor.setSizeData(videoWidth, videoHeight);
        mMonitor.setPlayerDuration(mPlayerCore.getDuration());
        mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(), mPlayerCore.getBitRate()
                , mPlayerCore.getAvgKeyFrameSize());
        // Stream statistics are stored once at start and read again 100 ms later by
        // mPlayerDataRunnable.
        mHandler.postDelayed(mPlayerDataRunnable, 100L);

        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_START);
    }

    /**
     * Lays out the view for the current orientation, then tells the core the frame's aspect ratio,
     * for example 1080/607 ≈ 1.78 in landscape. If the core is null the sizes stay -1, but both
     * core calls are then skipped.
     */
    private void transPlayer() {
        int videoWidth = -1;
        int videoHeight = -1;

		/* video大小，系统取得 */

        if (mPlayerCore != null) {
            videoWidth = mPlayerCore.getVideoWidth();
            videoHeight = mPlayerCore.getVideoHeight();
        }
		/* 播放器的大小 */
        if (isHorizontalScreen) {
            transVideoView();
        } else {
            initPortraitFullSurfaceView();
        }

		/* div = 播放器区域 */

        float v = (float) mFrameWidth / (float) mFrameHeight;
        if (mPlayerCore != null) {
            mPlayerCore.setLayoutAspectRatio(v);
            MyLog.d(TAG, "transPlayer setLayoutAspectRatio videoSize: " + videoWidth + ", " + videoHeight + ", v= " + v + ", " + mPlayerCore.getType());

        }

		/*
         * 设置缩放模式：视频宽大于高时用 2，否则用 1
		 */
        v = (float) videoWidth / (float) videoHeight;
        // For example, 1280x720 gives 1.78 and mode 2, while 720x1280 gives 0.5625 and mode 1.
        int mode = (v > 1.0f) ? 2 : 1;
        if (mPlayerCore != null) {
            mPlayerCore.setVideoCutMode(mode, 0.5f, 0.5f);
            MyLog.d(TAG, "transPlayer setVideoCutMode mode= " + mode + ", v= " + v + ", " + mPlayerCore.getType());
        }
    }

    /**
     * Landscape case: resizes the whole player view to the 16:9 frame, with no margins involved.
     */
    private void transVideoView() {
        View view = (View) mPlayerView;
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();

        layoutParam.width = mFrameWidth;
        layoutParam.height = mFrameHeight;

        MyLog.i(TAG, "transVideoView width = " + layoutParam.width);
        MyLog.i(TAG, "transVideoView height = " + layoutParam.height);
        MyLog.i(TAG, "transVideoView end-------------------");

        view.setLayoutParams(layoutParam);
    }

    /**
     * Portrait case: scales the surface so it covers the frame while keeping the video's
     * proportions, then uses a negative margin to centre the overflow on the axis that spills.
     */
    private void initPortraitFullSurfaceView() {
        View view = mPlayerView.getSurfaceView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();

        int leftMargin = 0;
        int topMargin = 0;
        float widthRatio = (float) mFrameWidth / (float) getVideoWidth();
        float heightRatio = (float) mFrameHeight / (float) getVideoHeight();
        MyLog.v(TAG, "initPortraitFullSurfaceView widthRatio = " + widthRatio);
        MyLog.v(TAG, "initPortraitFullSurfaceView heightRatio = " + heightRatio);
        // Exact float equality; for example, a 1080x1920 frame and a 720x1280 video both give 1.5,
        // so the surface simply matches the frame.
        if (widthRatio == heightRatio) {
            layoutParams.width = mFrameWidth;
            layoutParams.height = mFrameHeight;
        } else if (widthRatio > heightRatio) {
            int svHeight = (int) (getVideoHeight() * widthRatio);
            int svWidth = mFrameWidth;

            layoutParams.width = svWidth;
            layoutParams.height = svHeight;

            topMargin = -(svHeight - mFrameHeight) / 2;

        } else {
            int svWidth = (int) (getVideoWidth() * heightRatio);
            int svHeight = mFrameHeight;

            layoutParams.width = svWidth;
            layoutParams.height = svHeight;

            leftMargin = -(svWidth - mFrameWidth) / 2;
        }
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        MyLog.i(TAG, "initPortraitFullSurfaceView frameWidth = " + mFrameWidth);
        MyLog.i(TAG, "initPortraitFullSurfaceView frameHeight = " + mFrameHeight);

        MyLog.i(TAG, "initPortraitFullSurfaceView svWidth = " + layoutParams.width);
        MyLog.i(TAG, "initPortraitFullSurfaceView svHeight = " + layoutParams.height);

        MyLog.i(TAG, "initPortraitFullSurfaceView topMargin = " + layoutParams.topMargin);
        MyLog.i(TAG, "initPortraitFullSurfaceView leftMargin = " + layoutParams.leftMargin);
        MyLog.i(TAG, "initPortraitFullSurfaceView end-------------------");

        view.setLayoutParams(layoutParams);
    }

    private void setFrameSize(int w, int h) {
        mFrameWidth = w;
        mFrameHeight = h;
    }

    /**
     * Returns 0 when no core has been set.
     */
    public int getVideoWidth() {
        return mPlayerCore != null ? mPlayerCore.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPlayerCore != null ? mPlayerCore.getVideoHeight() : 0;
    }

    @Override
    public void onPlayerLoading() {
        if (mState == State.PLAYING) {
            MyLog.d(TAG, "Player start loading");

            mState = State.LOADING;
            if (mStateListener != null) {
                mStateListener.onLoading();
            }

            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_START);
        }
    }

    @Override
    public void onPlayerEndLoading() {
        if (mState == State.LOADING) {
            MyLog.d(TAG, "Player end loading");

            mState = State.PLAYING;
            if (mStateListener != null) {
                mStateListener.onEndLoading();
            }

            mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_STOP);
        }
    }

    @Override
    public void onPlayerError(int code) {
        MyLog.d(TAG, "Player error");

        if (mStateListener != null) {
            mStateListener.onError();
        }

        mState = State.PREPARED;
        screenOff();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_ERROR);
    }

    @Override
    public void onPlayerComplete() {
        MyLog.d(TAG, "Player complete");

        if (mStateListener != null) {
            mStateListener.onComplete();
        }

        mState = State.PREPARED;
        mIsPlaying = false;
        screenOff();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
    }

    @Override
    public void onRotationChange(long rotation) {

    }

    @Override
    public void onStuttering(long duration) {

    }

    @Override
    public void onPlayerStreamExpired(String streamUrl, String backupStreamUrl) {

    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        mPlayerCore.setSurface(surface);
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onSurfaceTextureSizeChanged(int w, int h) {

    }

    /**
     * Both helpers check isHeld() so repeated calls neither acquire twice nor release a lock that
     * is not held.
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

    public long getDuration() {
        return mPlayerCore.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayerCore.getCurrentPosition();
    }

    /**
     * Delegates to the core; mState is not changed by seeking, pausing or resuming.
     */
    public void seekTo(long ms) {
        mSeekToFlag = true;
        mPlayerCore.seekTo(ms);
    }

    public void pause() {
        mPlayerCore.pause();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.PAUSE);
    }

    public void start() {
        mPlayerCore.start();
        mMonitor.updateState(VideoPlayerMonitor.PlayState.RESUME);
    }

    public boolean isPlaying() {
        return mPlayerCore.isPlaying();
    }

    public boolean isPause() {
        return mPlayerCore.isPause();
    }

    public boolean isOperable() {
        return mPlayerCore.isOperable();
    }

    public long getPlayableDuration() {
        return mPlayerCore.getPlayableDuration();
    }

    public boolean seekToFlag() {
        return mSeekToFlag;
    }

    /**
     * mIsCalling is set even when idle, so a play() request during the call is deferred. On
     * hang-up, play() re-runs every guard: if the app went to background mid-call, play() converts
     * the pending phone replay into mBackNeedReplay, and onActivityStart() finishes it.
     */
    public void onEventMainThread(LiveRoomEvents.PhoneCallEvent event) {
        MyLog.d(TAG, "Phone Event isCallingComing = " + event.isCallingComing);
        if (event.isCallingComing) {
            MyLog.d(TAG, "Phone ring");

            mIsCalling = true;
            if (mIsPlaying) {
                mPhoneNeedReplay = true;

                if (mStateListener != null) {
                    mStateListener.onInterrupt();
                }

                // onInterrupt() is sent before stop(), so the listener sees the interruption while
                // the stream is still in its playing state.
                stop();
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
     * Same flow as the phone handler and shares mIsCalling and mPhoneNeedReplay, so either kind of
     * call ending can trigger the replay.
     */
    public void onEventMainThread(AppEvents.FaceTimeCallEvent event) {
        MyLog.d(TAG, "Face time Event isCallingComing = " + event.isRing());
        if (event.isRing()) {
            MyLog.d(TAG, "face time ring");

            mIsCalling = true;
            if (mIsPlaying) {
                mPhoneNeedReplay = true;

                if (mStateListener != null) {
                    mStateListener.onInterrupt();
                }

                stop();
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
     * Clears the background flag before replaying, otherwise play() would just re-defer itself.
     */
    public void onActivityStart() {
        mIsBackground = false;

        MyLog.d(TAG, "Activity start");

        if (mBackNeedReplay) {
            mBackNeedReplay = false;
            play();
        }
    }

    /**
     * Marks the background even when not playing, so a later play() before onActivityStart() is
     * deferred rather than started.
     */
    public void onActivityStop() {
        mIsBackground = true;

        MyLog.d(TAG, "Activity stop");

        if (mIsPlaying) {
            mBackNeedReplay = true;

            if (mStateListener != null) {
                mStateListener.onInterrupt();
            }

            stop();
        }
    }

    /**
     * WIFI and MOBILE both count as connected and resume a pending replay; any other connectivity
     * type is handled as no network.
     */
    public void onEventMainThread(ConnectivityChangedEvent event) {
        NetworkState.ConnectivityType type = event.getConnectivityType();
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

                if (mStateListener != null) {
                    mStateListener.onInterrupt();
                }

                stop();
            }
        }
    }

    @Override
    public void onPlayListBack(String playList) {

    }

    public boolean isHorizontalScreen() {
        return isHorizontalScreen;
    }

    /**
     * Normal path: INIT, then PREPARED from init(), then OPENING from play(), then PLAYING from
     * onPlayerStart(), with LOADING while buffering, and back to PREPARED on stop, error or
     * completion.
     */
    public enum State {
        INIT, PREPARED, OPENING, PLAYING, LOADING, PAUSE
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public int getFrameHeight() {
        return mFrameHeight;
    }

    /**
     * Callbacks fire from the controller's own transitions, and onInterrupt() comes before the
     * stop caused by a call, backgrounding or network loss.
     */
    public interface OnStateListener {
        public void onOpening();

        public void onPlaying();

        public void onLoading();

        public void onEndLoading();

        public void onError();

        public void onComplete();

        public void onInterrupt();
    }

    /**
     * Posted 100 ms after start. If the core still reports playing, it drops any pending copy of
     * itself and stores fresh frame-rate, bit-rate and key-frame statistics; otherwise it does
     * nothing.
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
}
