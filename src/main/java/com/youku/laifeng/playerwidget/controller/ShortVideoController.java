/*
 * Plays one video at a time through an IPlayerCore and keeps a simple State machine. Public calls
 * such as play(), pause(), start(), stop() and release() only post messages to a private
 * HandlerThread, so the *Async methods run one after another there. Player callbacks update the
 * state, post listener notifications and the progress and time tickers to mHandler, and send
 * stream data to a VideoPlayerMonitor for http URLs. setPlayerCore, setPlayerView and init must be
 * called before the first play(). EventBus events for calls and app backgrounding pause playback
 * and later resume it.
 */
package com.youku.laifeng.playerwidget.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;

import com.badoo.mobile.util.WeakHandler;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.garbeto.baselib.support.data.StreamAPI;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.sdk.diffservice.IPlayerListener;
import com.youku.garbeto.playerwidget.helper.ShortVideoTransHelper;
import com.youku.garbeto.playerwidget.monitor.VideoPlayerMonitor;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;
import com.youku.laifeng.playerwidget.view.IPlayerView;
import com.youku.laifeng.playerwidget.view.OnPlayerSurfaceListener;

import de.greenrobot.event.EventBus;

import java.util.Formatter;
import java.util.Locale;

public class ShortVideoController implements IPlayerListener, OnPlayerSurfaceListener, Handler.Callback {

    private static final String TAG = "Video-Local-Controller";
    /**
     * Runs listener callbacks, view updates and the tickers on the thread that constructed the
     * controller.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Handler on mPlayerThread, created in init; it queues play, pause, start, stop and release
     * work in order.
     */
    private Handler mPlayerHandler;
    private HandlerThread mPlayerThread;
    /**
     * Message codes for handleMessage; the *_CLEAR variants also clear the player view before the
     * core is released.
     */
    private static final int MESSAGE_PLAY = 1;
    private static final int MESSAGE_STOP = 2;
    private static final int MESSAGE_PAUSE = 3;
    private static final int MESSAGE_START = 4;
    private static final int MESSAGE_RELEASE = 5;
    private static final int MESSAGE_STOP_CLEAR = 6;
    private static final int MESSAGE_RELEASE_CLEAR = 7;
    private IPlayerCore mPlayerCore;
    private IPlayerView mPlayerView;
    private VideoPlayerMonitor mMonitor;
    /**
     * Set by dealWithUrl and used to decide whether anything is reported to mMonitor.
     */
    private boolean needReport; // for url, need; for local path, don't need

    /**
     * init() sets PREPARED, the idle state from which play is accepted; OPENING lasts from prepare
     * until onPlayerStart; INIT is set only by releaseAsync and blocks any later play.
     */
    public enum State {INIT, PREPARED, OPENING, PLAYING, LOADING, PAUSE};

    private State mState;

    /**
     * Screen-bright wake lock, acquired in playAsync and released on stop, error or completion.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Fixed progress tick in ms; 0 means getUpdateGap derives it from the duration, and release()
     * resets it to 0.
     */
    private long mUpdateGap;
    private static final int MIN_UPDATE_GAP = 100;
    private static final int MAX_UPDATE_GAP = 1000;
    private static final int TOTAL_UPDATE_TIMES = 600;

    /**
     * Each flag is set only when that interruption paused active playback, so the matching event
     * resumes only a pause it caused.
     */
    private boolean mPhoneNeedStart;
    private boolean mBackNeedStart;

    private boolean mOpenPlayLog;

    private boolean mMute;
    private boolean isLooping;

    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;

    /**
     * Posted 100 ms after onPlayerStart to send one more stream sample; it does not reschedule
     * itself.
     */
    private final Runnable mPlayerDataRunnable = new Runnable() {

        public void run() {
            if (isPlaying()) {
                mHandler.removeCallbacks(mPlayerDataRunnable);
                if (needReport) {
                    mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(),
                            mPlayerCore.getBitRate(), mPlayerCore.getAvgKeyFrameSize());
                }
            }
        }
    };

    /**
     * Reports progress in per-mille and reschedules itself only while playing. For example,
     * position 30000 and duration 120000 give 250; a duration of 0 reports 1000.
     */
    private final Runnable mUpdateProgress = new Runnable() {

        public void run() {
            if (isPlaying()) {
                // Several paths post this runnable, so removing queued copies keeps a single tick
                // chain.
                mHandler.removeCallbacks(mUpdateProgress);
                long position = getCurrentPosition();
                long duration = getDuration();
                long pos = 1000L;
                if (duration > 0) {
                    pos = 1000L * position / duration;
                }
                if (mStateListener != null) {
                    mStateListener.onProgressUpdate((int) pos);
                }

                // A gap set through setUpdateGap wins; otherwise the gap is derived from the
                // duration on every tick.
                if (mUpdateGap != 0) {
                    mHandler.postDelayed(mUpdateProgress, mUpdateGap);
                } else {
                    mHandler.postDelayed(mUpdateProgress, getUpdateGap(duration));
                }
            }
        }
    };

    /**
     * Shows the elapsed time and reschedules itself on the next whole second. For example,
     * position 12300 shows "00:12" and runs again after 700 ms.
     */
    private final Runnable mUpdateText = new Runnable() {

        public void run() {
            if (isPlaying()) {
                mHandler.removeCallbacks(mUpdateText);
                long position = getCurrentPosition();
                String text = stringForTime((int) position);
                if (mStateListener != null) {
                    mStateListener.onTimeTextUpdate(text);
                }

                // position % 1000 is the part of the current second already played, so the delay
                // ends on the second boundary.
                mHandler.postDelayed(mUpdateText, 1000L - (position % 1000L));
            }
        }
    };

    private OnStateListener mStateListener;
    private String mUrl;

    private ShortVideoTransHelper mViewTransHelper;

    /**
     * The controller calls every method through mHandler, on the thread that constructed it.
     */
    public interface OnStateListener {
        void onPlay();

        void onLoad();

        void onEndLoad();

        void onComplete();

        /**
         * progressPermillage ranges from 0 to 1000.
         */
        void onProgressUpdate(int progressPermillage);

        void onTimeTextUpdate(String currentTime);

        void onError();

        void onPause();

        void onStart();

        void onStop();

    }

    /**
     * Empty implementation, so a caller can override only the callbacks it needs.
     */
    public static class SimpleOnStateListener implements OnStateListener {

        @Override
        public void onPlay() {

        }

        @Override
        public void onLoad() {

        }

        @Override
        public void onEndLoad() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onProgressUpdate(int progressPermillage) {

        }

        @Override
        public void onTimeTextUpdate(String currentTime) {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }
    }

    /**
     * Only the view transform helper is created here; the core, the view and init() are supplied
     * later.
     */
    public ShortVideoController() {
        mViewTransHelper = new ShortVideoTransHelper();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_PLAY:
                playAsync();
                break;
            case MESSAGE_START:
                startAsync();
                break;
            case MESSAGE_PAUSE:
                pauseAsync();
                break;
            case MESSAGE_STOP:
                stopAsync(false);
                break;
            case MESSAGE_STOP_CLEAR:
                stopAsync(true);
                break;
            case MESSAGE_RELEASE:
                releaseAsync(false);
                break;
            case MESSAGE_RELEASE_CLEAR:
                releaseAsync(true);
                break;
            default:
                break;
        }

        // Returning false lets the plain Handler's own handleMessage run as well, and that method
        // does nothing.
        return false;
    }

    /**
     * Registers this controller to receive the core's onPlayer* callbacks.
     */
    public void setPlayerCore(IPlayerCore core) {
        mPlayerCore = core;
        mPlayerCore.setListener(this);
    }

    /**
     * The view reports surface creation back here, and the transform helper resizes this same
     * view.
     */
    public void setPlayerView(IPlayerView view) {
        mPlayerView = view;
        mPlayerView.setSurfaceListener(this);
        mViewTransHelper.setPlayerView(view);
    }

    public void setTransMaxSize(int maxScreenWidth, int maxTransWidth) {
        mViewTransHelper.setMaxSize(maxScreenWidth, maxTransWidth);
    }

    public void setTransType(ShortVideoTransHelper.Type type) {
        mViewTransHelper.setType(type);
    }

    public void setStateListener(OnStateListener listener) {
        mStateListener = listener;
    }

    public void setOpenPlayerLog(boolean open) {
        mOpenPlayLog = open;
    }

    @SuppressLint("InvalidWakeLockTag")
    public void init(Context context) {
        EventBus.getDefault().register(this);
        PowerManager pMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, TAG);
        mPlayerThread = new HandlerThread("PlayerThread");
        mPlayerThread.start();
        mPlayerHandler = new Handler(mPlayerThread.getLooper(), this);
        mFormatBuilder = new StringBuilder();
        // mFormatter writes into mFormatBuilder, which stringForTime empties before each format.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mMonitor = new VideoPlayerMonitor(VideoPlayerMonitor.Type.VIDEO);
        mMonitor.setScreenSize(PlayerUtils.getScreenSize(context));
        mState = State.PREPARED;
    }

    public VideoPlayerMonitor getMonitor() {
        return mMonitor;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns at once; the work happens later in playAsync on the player thread.
     */
    public void play() {
        mPlayerHandler.obtainMessage(MESSAGE_PLAY).sendToTarget();
    }

    /**
     * Accepts a play only with a non-empty URL in state PREPARED, so a repeated play during
     * playback or after release is logged and dropped.
     */
    private void playAsync() {
        if (TextUtils.isEmpty(mUrl)) {
            MyLog.d(TAG, "Play error, no Url.");
            return;
        }

        if (mState == State.INIT) {
            MyLog.d(TAG, "Play error, have released before.");
            return;
        }

        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Play error, already in playing.");
            return;
        }

        // Setting OPENING before preparing makes a second queued play message fail the PREPARED
        // check.
        mState = State.OPENING;

        screenOn();

        // Resetting and releasing before init clears anything left on the core by an earlier
        // session.
        mPlayerCore.reset();
        mPlayerCore.release();
        mPlayerCore.init(true, false);
        mPlayerCore.mute(mMute);
        mPlayerCore.setLooping(isLooping);
        mPlayerCore.openLog(mOpenPlayLog);

        // The surface may not exist yet; in that case onSurfaceCreated passes it to the core
        // later.
        Surface surface = mPlayerView.getSurface();
        if (surface != null) {
            mPlayerCore.setSurface(surface);
        }

        dealWithUrl();
    }

    private void dealWithUrl() {
        // Any URL starting with "http", https included, turns on reporting; when StreamAPI reports
        // it is not online, the URL first goes through getRealUrl.
        if (mUrl.startsWith("http")) {
            needReport = true;
            if (StreamAPI.getInstance().isOnline()) {
                startPrepare(mUrl);
            } else {
                String url = StreamAPI.getInstance().getRealUrl(mUrl);
                startPrepare(url);
            }
        } else {
            needReport = false;
            startPrepare(mUrl);
        }
    }

    private void startPrepare(String url) {
        mPlayerCore.setUrl(url);
        mPlayerCore.prepare();

        if (needReport) {
            // Reports that playback was requested; PLAY_START follows in onPlayerStart.
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_PLAY);
        }
    }

    public void pause() {
        mPlayerHandler.obtainMessage(MESSAGE_PAUSE).sendToTarget();
    }

    /**
     * Allowed only from PLAYING or LOADING. The tickers end on their own once isPlaying returns
     * false.
     */
    private void pauseAsync() {
        if (mState != State.PLAYING && mState != State.LOADING) {
            MyLog.d(TAG, "Pause error, have not played.");
            return;
        }

        mState = State.PAUSE;
        mPlayerCore.pause();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onPause();
                }
            }
        });

        if (mMonitor != null) {
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PAUSE);
        }
    }

    public void start() {
        mPlayerHandler.obtainMessage(MESSAGE_START).sendToTarget();
    }

    /**
     * Resumes only from PAUSE and reposts both tickers, which ended while paused. start() runs
     * this on the player thread; a direct call runs it on the caller's thread.
     */
    public void startAsync() {
        if (mState != State.PAUSE) {
            MyLog.d(TAG, "Start error, not in pause state.");
            return;
        }

        mState = State.PLAYING;
        mPlayerCore.start();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStart();
                }
            }
        });

        mHandler.post(mUpdateProgress);
        mHandler.post(mUpdateText);

        if (mMonitor != null) {
            mMonitor.updateState(VideoPlayerMonitor.PlayState.RESUME);
        }
    }

    public void stop() {
        mPlayerHandler.obtainMessage(MESSAGE_STOP).sendToTarget();
    }

    /**
     * needClear picks the message that also clears the view.
     */
    public void stop(boolean needClear) {
        if (!needClear) {
            mPlayerHandler.obtainMessage(MESSAGE_STOP).sendToTarget();
        } else {
            mPlayerHandler.obtainMessage(MESSAGE_STOP_CLEAR).sendToTarget();
        }
    }

    /**
     * These queries go straight to the core on the caller's thread, not through the player thread.
     */
    public long getDuration() {
        return mPlayerCore.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayerCore.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mPlayerCore.isPlaying();
    }

    public void seekTo(long msec) {
        mPlayerCore.seekTo(msec);
    }

    /**
     * Does nothing in INIT or PREPARED. Otherwise it returns to PREPARED, so a later play is
     * accepted again, and clears the view before the core is released.
     */
    public void stopAsync(boolean needClear) {
        if (mState == State.INIT || mState == State.PREPARED) {
            MyLog.d(TAG, "Player isn't in playing, so needn't stop");
            return;
        }

        mState = State.PREPARED;

        if (needClear) {
            clearScreen();
        }

        mPlayerCore.reset();
        mPlayerCore.release();

        screenOff();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStop();
                }
            }
        });

        if (needReport) {
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
        }
    }

    public void release() {
        release(false);
    }

    /**
     * mUpdateGap is reset at once on the caller's thread, while the release itself waits in the
     * queue behind earlier messages.
     */
    public void release(boolean needClear) {
        if (needClear) {
            mPlayerHandler.obtainMessage(MESSAGE_RELEASE_CLEAR).sendToTarget();
        } else {
            mPlayerHandler.obtainMessage(MESSAGE_RELEASE).sendToTarget();
        }
        mUpdateGap = 0;
    }

    /**
     * stopAsync leaves the state at PREPARED unless it was already INIT. For example, a PLAYING
     * player becomes PREPARED and is released, while a second release finds INIT and returns.
     */
    public void releaseAsync(boolean needClear) {

        stopAsync(needClear);

        if (mState != State.PREPARED) {
            MyLog.d(TAG, "Player isn't in prepared, so needn't release");
            return;
        }
        // Cancels all queued messages and posted runnables on both handlers, tickers included.
        mPlayerHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Once the looper quits, messages from play(), pause() and the others are no longer
        // handled, and the INIT state also rejects play.
        mPlayerThread.quit();
        EventBus.getDefault().unregister(this);
        mState = State.INIT;
    }

    /**
     * Marks playback as started, sizes the view from the video dimensions, starts both tickers,
     * and for http URLs reports size, duration and stream data.
     */
    @Override
    public void onPlayerStart() {
        MyLog.d(TAG, "Player start");
        mState = State.PLAYING;

        int width = mPlayerCore.getVideoWidth();
        int height = mPlayerCore.getVideoHeight();
        // The helper stores the size now; transVideoView applies it later on mHandler's thread.
        mViewTransHelper.setVideoSize(width, height);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mViewTransHelper.transVideoView();
                if (mStateListener != null) {
                    mStateListener.onPlay();
                }
            }
        });

        mHandler.post(mUpdateProgress);
        mHandler.post(mUpdateText);

        if (needReport) {
            mMonitor.setSizeData(width, height);
            mMonitor.setPlayerDuration(mPlayerCore.getDuration());
            mMonitor.setStreamData(mPlayerCore.getFramesPerSecond(),
                    mPlayerCore.getBitRate(), mPlayerCore.getAvgKeyFrameSize());
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_START);
            // The first stream sample may be taken too early, so one more is sent 100 ms later.
            mHandler.postDelayed(mPlayerDataRunnable, 100);
        }
    }

    @Override
    public void onRotationChange(long degree) {
        // The helper gets the rotation right away, while the view is rotated on mHandler's thread.
        mViewTransHelper.setVideoRotation(degree);
        MyLog.d(TAG, "Player rotation change" + degree);

        final long finalDegree = degree;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlayerView.setVideoRotation(finalDegree);
            }
        });
    }

    @Override
    public void onPlayerLoading() {
        // Buffering is tracked only from PLAYING, so loading during OPENING or PAUSE changes
        // nothing.
        if (mState == State.PLAYING) {
            MyLog.d(TAG, "Player start loading");
            mState = State.LOADING;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onLoad();
                    }
                }
            });

            if (needReport) {
                mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_START);
            }
        }
    }

    @Override
    public void onPlayerEndLoading() {
        if (mState == State.LOADING) {
            MyLog.d(TAG, "Player start loading");
            mState = State.PLAYING;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onEndLoad();
                    }
                }
            });
            // The tickers end whenever isPlaying returns false, so they are posted again once
            // loading ends.
            mHandler.post(mUpdateProgress);
            mHandler.post(mUpdateText);
            if (needReport) {
                mMonitor.updateState(VideoPlayerMonitor.PlayState.LOADING_STOP);
            }
        }
    }

    @Override
    public void onPlayerError(int errorType) {
        MyLog.d(TAG, "Player error");
        // PREPARED is set before releaseCoreIfPrepared so its later check passes, unless a new
        // play has moved the state on first.
        mState = State.PREPARED;
        screenOff();
        releaseCoreIfPrepared();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onError();
                }
            }
        });

        if (needReport) {
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_ERROR);
        }
    }

    @Override
    public void onPlayerComplete() {
        MyLog.d(TAG, "Player error");
        // Completion returns to PREPARED just as an error does, so the same URL can be played
        // again.
        mState = State.PREPARED;
        screenOff();
        releaseCoreIfPrepared();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onComplete();
                }
            }
        });

        if (needReport) {
            mMonitor.updateState(VideoPlayerMonitor.PlayState.PLAY_STOP);
        }
    }

    @Override
    public void onPlayListBack(String data) {

    }

    @Override
    public void onPlayerStreamExpired(String streamName, String streamUrl) {

    }

    @Override
    public void onStuttering(long ms) {

    }

    public void mute(boolean mute) {
        mMute = mute;
        mPlayerCore.mute(mute);
    }

    /**
     * Aims for about 600 updates over the video, limited to 100 to 1000 ms. For example, 120000 ms
     * gives 200, 10000 gives 16 (raised to 100), and 1200000 gives 2000 (lowered to 1000).
     */
    private int getUpdateGap(long duration) {
        int gap = (int) (duration / TOTAL_UPDATE_TIMES);
        if (gap > MAX_UPDATE_GAP) {
            gap = MAX_UPDATE_GAP;
        } else if (gap < MIN_UPDATE_GAP) {
            gap = MIN_UPDATE_GAP;
        }
        return gap;
    }

    /**
     * For example, 3725000 ms is 3725 s and gives "1:02:05", while 75000 ms gives "01:15"; hours
     * appear only when nonzero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Passing 0 brings back the gap derived from the duration.
     */
    public void setUpdateGap(long updateGap) {
        mUpdateGap = updateGap;
    }

    /**
     * The value is also kept, so playAsync applies it again after it re-initialises the core; mute
     * does the same.
     */
    public void setLooping(boolean isLooping) {
        this.isLooping = isLooping;
        mPlayerCore.setLooping(isLooping);
    }

    // surface callback
    @Override
    public void onSurfaceCreated(Surface surface) {
        // Gives the core a surface that was not yet ready when playAsync ran.
        mPlayerCore.setSurface(surface);
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    /**
     * The isHeld checks keep acquire and release paired, because a PowerManager wake lock counts
     * references by default.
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
     * Runs on the player thread, so the teardown is ordered with the other queued work and skipped
     * if a play has since left PREPARED.
     */
    private void releaseCoreIfPrepared() {
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == State.PREPARED) {
                    mPlayerCore.reset();
                    mPlayerCore.release();
                }
            }
        });
    }

    /**
     * Pauses only active playback and remembers it, so when the call ends only that pause is
     * resumed; start itself acts only from PAUSE.
     */
    public void onEventMainThread(
            LiveRoomEvents.PhoneCallEvent event) {
        MyLog.d(TAG, "Phone Event isCallingComing = " + event.isCallingComing);
        if (event.isCallingComing) {
            MyLog.d(TAG, "Phone ring");
            if (mState == State.PLAYING || mState == State.LOADING) {
                mPhoneNeedStart = true;
                pause();
            }
        } else {
            MyLog.d(TAG, "phone idle");
            if (mPhoneNeedStart) {
                mPhoneNeedStart = false;
                start();
            }
        }
    }

    /**
     * Shares mPhoneNeedStart with phone calls, so either call type's idle event can resume a pause
     * made by the other.
     */
    public void onEventMainThread(AppEvents.FaceTimeCallEvent event) {
        MyLog.d(TAG, "Face time Event isCallingComing = " + event.isRing());
        if (event.isRing()) {
            MyLog.d(TAG, "Face time ring");
            if (mState == State.PLAYING || mState == State.LOADING) {
                mPhoneNeedStart = true;
                pause();
            }
        } else {
            MyLog.d(TAG, "Face time idle");
            if (mPhoneNeedStart) {
                mPhoneNeedStart = false;
                start();
            }
        }
    }

    public void onEventMainThread(AppEvents.AppForeBackStateChange appForeBackStateChange) {
        // Background pausing applies only when background play is not supported; Back pauses
        // active playback and Fore resumes it if Back paused it.
        if (!SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            AppEvents.AppForeBackStateChange.EnumForeBackState enumForeBackState = appForeBackStateChange.getState();
            switch (enumForeBackState) {
                case Fore:
                    MyLog.d(TAG, "App Foreground");
                    if (mBackNeedStart) {
                        mBackNeedStart = false;
                        start();
                    }
                    break;
                case Back:
                    MyLog.d(TAG, "App Background");
                    if (mState == State.PLAYING || mState == State.LOADING) {
                        mBackNeedStart = true;
                        pause();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
