/*
 * Wraps a native RTP live-stream player (RtpPlayer) for Android apps. It holds playback tuning
 * values and pushes them to the player when playback starts, and it turns the player's numeric
 * callback messages into listener events, analytics reports and local work such as snapshot
 * conversion. A caller runs init (or advancedInit), may attach a render surface or window, then
 * calls startPlay, and later stopPlay and uninit. init creates the player, takes a screen wake
 * lock and registers a receiver for connectivity and headset changes; stopPlay reports the session
 * and destroys the player. Network type, headset state and the session id are fields shared by the
 * receiver, the callback and the play methods, and after a first-frame message a main-thread timer
 * reports status every minute while the player says it is playing.
 */
package com.garbeto.rtc.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;

import com.garbeto.rtc.LFRtcEngineImpl;
import com.garbeto.rtc.common.CommonUtils;
import com.garbeto.rtc.common.FastJsonTools;
import com.garbeto.rtc.common.ReportModule;
import com.garbeto.rtc.common.ReporterUtils;
import com.garbeto.rtc.common.WeakHandler;
import com.youku.ntpsync.NtpSyncUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.lfwebrtc.EglBase;
import org.lfwebrtc.SurfaceEglRenderer;
import org.lfwebrtc.SurfaceViewRenderer;
import org.lfwebrtc.VideoRenderer;
import org.lfwebrtc.voiceengine.WebRtcAudioTrack;

public class LFPlayerEngineAdapter {

    private static final String TAG = "LFPlayerEngineAdapter";
    /**
     * Class-wide flag for the static native setup. It is read and written only under the class
     * lock in Initialize and UnInitialize, so all adapter instances share one initialisation.
     */
    private static volatile boolean mIsInitialized = false;


    private LFRtpPlayerEventListener mPlayerListener;
    private RtpPlayer mCurrentPlayer;
    private LFRtpPlayerParam mPlayerParam;
    private EventBroadcast mEventBroadcast;
    /**
     * Sentinel -1 means no connectivity broadcast has arrived yet. The receiver uses it so the
     * first event only records the state and does not count as a network change.
     */
    private int mPrevNetworkStatus = -1;
    /**
     * Updated from headset-plug broadcasts. stopPlay and the receiver turn the speakerphone on
     * exactly when this is false.
     */
    private boolean mIsHeadsetOn = false;
    // there is two mode to play, interactive and non-interactive
    private boolean mInteractive = false;
    // open_url timeout in ms
    private int mDownload_connect_timeout_ms = 10000;
    // download's extra delay in ms
    private int mDownload_extra_delay_ms = 200;
    // stutterring thresholds in ms
    private int mVideo_stutterring_threshold_ms = 200;
    private int mAudio_stutterring_threshold_ms = 100;
    // max number of element in packet lst, for webrtc mode nack generator
    private int mMax_nacklst_size = 250;
    // max lifetime of a packet
    private int mMax_packet_age = 450;
    // number of video fec packets
    private int mFec_rtp_count = 4;
    // fec interleave value of video source packets
    private int mFec_interleave_package_val = 2;
    // nack mode builded in Webrtc or not
    private boolean mWebrtc_nack_mode = false;
    // mobile: use mediacodec hardware decoder
    private boolean mUseHwDecode = false;
    // use opengles hardware render
    private boolean mUseHwRender = false;
    // use fdkaac library or not
    private boolean mUseFdkAac = false;
    // AudioTrack blocking write mode
    private boolean mAudioTrackBlockWrite = false;
    // use original av sync or improvement version
    private boolean mUseOriginalAvSync = true;
    // whether enable rs-fec or not
    private boolean mRsfecEnable = true;
    // render filter factor of video, default 20
    private int mRenderFilterFactor = 20;
    // value of video's first frame delay time in player
    private int mFirstFrameDelay = 150;
    // threshold ms when video buffer length is zero
    private int mVideoBufferEmptyThresholdMs = 500;
    // 0: none, 1: wifi, 2: mobile
    private int mNetworkType = 0;

    private boolean mIsUseHttps = false;

    /**
     * Empty until genPlaySessionId first runs. After that, every report from this adapter reuses
     * the same id, because only genPlaySessionId assigns this field.
     */
    private String mPlaySessionId = "";
    /**
     * Set when startPlay or advancedStartPlay begins. It is sent to every PlayStreamResult report
     * as the start of the session.
     */
    private long mStartTimeMs = 0;
    /**
     * Stays -1 until a first-frame or render message arrives. stopPlay's final report therefore
     * carries -1 when no frame was ever shown.
     */
    private long mFirstVideoFrameTimsMs = -1;

    /**
     * Counts stutter messages (1006) since the last status report. The status timer sends the
     * count and then sets it back to 0, so each report covers about one interval.
     */
    private int mShutterCount = 0;
    /**
     * Bound to the main looper, so the status timer runnable always runs on the UI thread,
     * whatever thread delivers the native callbacks.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    /**
     * Status report period: 60 * 1000 = 60000 ms, i.e. one report per minute.
     */
    private int ROTATION_TIME = 60 * 1000;

    /**
     * Guards getWakeLock and releaseWakeLock so repeated init or uninit calls take or drop the
     * lock only once.
     */
    private boolean mGotWakeLock = false;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * mEglRenderer and mVideoRenderer exist only in surface mode (setRenderSurface). releaseRender
     * disposes them together and sets both to null.
     */
    private SurfaceEglRenderer mEglRenderer = null;
    private VideoRenderer mVideoRenderer = null;
    /**
     * Becomes true once setRenderSurface succeeds. It selects which renderer isFirstFrameShown
     * asks, and whether render-frame messages wait for the first frame.
     */
    private boolean mUseSurfaceRender = false;
    private SurfaceViewRenderer mSurfaceViewRenderer = null;

    /**
     * Boxed so that null means no ratio was requested. setRenderSurface applies a stored value to
     * any renderer it creates later.
     */
    private Float mLayoutRatio = null;

    public static final int ENTER_BACKGROUND = 1;
    public static final int ENTER_FOREGROUND = 2;
    public static final int SCREEN_LOCKED = 3;
    public static final int SCREEN_UNLOCKED = 4;


    /**
     * Dispatches native messages by msgid. Ids 100 to 500 are errors, and 1000, 1002, 1006, 1007,
     * 1008, 1010 and 1011 each have a branch; any other id is ignored. Every listener call checks
     * for a null listener and param, because messages can arrive before setPlayerEventListener or
     * after uninit has cleared mPlayerParam.
     */
    private RtpPlayer.LFLiveCallback mRtpPlayerCallback = new RtpPlayer.LFLiveCallback() {

        @Override
        public void CallBackMessageFromNative(int msgid, String content, int wParam, int lParam) {

            if (msgid >= 100 && msgid <= 500) { //player error msg
                if (mPlayerListener != null && mPlayerParam != null)
                    mPlayerListener.onPlayerError(mPlayerParam.alias, msgid, content);

                // Ids 103 and 104 also count as a failed schedule, so a schedule-fail report goes
                // out alongside the error event. Integer.valueOf throws NumberFormatException
                // unless appId is a decimal integer string.
                if (mCurrentPlayer != null && mPlayerParam != null) {
                    if ((msgid == 103) || (msgid == 104)) {
                        ReportModule.PlayScheduleFail(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK", mPlayerParam.uid,
                                genPlaySessionId(), Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias, content);
                    }
                }

                // Only id 103 also raises the stream-expired event, after onPlayerError has
                // already fired for the same message.
                if (mCurrentPlayer != null && mPlayerParam != null && mPlayerListener != null) {
                    if (msgid == 103) {
                        Log.e("player_debug", "mPlayerListener.onPlayerStreamExpired(mPlayerParam.alias,content)");
                        mPlayerListener.onPlayerStreamExpired(mPlayerParam.alias,content);
                    }
                }

            } else if (msgid == 1000) { //player size msg
                // wParam and lParam carry the decoded width and height.
                if (mPlayerListener != null && mPlayerParam != null) {
                    mPlayerListener.onPlayerDecodeVideoSize(mPlayerParam.alias, wParam, lParam);
                }
            } else if (msgid == 1002) {
                //RTC_PLAYER_FIRST_VIDEO_FRAME
                Log.d(TAG, "Notify RTC_PLAYER_FIRST_VIDEO_FRAME");
                // The listener gets the first-picture event with msgid 1002, so it can tell this
                // case from the render-path case 1008, which uses the same callback.
                if (mPlayerListener != null && mPlayerParam != null) {
                    mPlayerListener.onPlayerFirstPicture(mPlayerParam.alias, msgid, content);
                }

                if (mCurrentPlayer != null && mPlayerParam != null) {
                    // Records the first-frame time and sends it in a PlayStreamResult report with
                    // end time -1, meaning the session is still running.
                    mFirstVideoFrameTimsMs = System.currentTimeMillis();
                    ReportModule.PlayStreamResult(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK",
                            mPlayerParam.uid, genPlaySessionId(),
                            Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias, mCurrentPlayer.GetDownloadStreamId(), mCurrentPlayer.getPlaylist(),
                            mStartTimeMs, mFirstVideoFrameTimsMs, -1);
                }
                // Starts the one-minute status reports. The runnable reschedules itself while the
                // player keeps playing.
                mHandler.postDelayed(playStatusTimerRunnable, ROTATION_TIME);

            } else if (msgid == 1006) {
                // video stuttering
                if (mPlayerListener != null && mPlayerParam != null) {
                    // wParam is passed as the stutter value. Every such message also bumps
                    // mShutterCount for the next status report.
                    mPlayerListener.onPlayerStuttering(mPlayerParam.alias, wParam, "");
                }
                mShutterCount++;
            } else if (msgid == 1007) {
                // play list
                if (mPlayerListener != null && mPlayerParam != null) {
                    mPlayerListener.onPlayerPlayList(mPlayerParam.alias, content, "");
                }
                if (mCurrentPlayer != null && mPlayerParam != null) {
                    // A playlist arriving means scheduling succeeded, so the success report is
                    // sent here with the same session id as the other reports.
                    ReportModule.PlayScheduleSuccess(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK", mPlayerParam.uid, genPlaySessionId(), Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias);
                }
            } else if (msgid == 1008) {
                // In surface mode a render message is dropped until the EGL renderer has actually
                // shown a frame. Without this, the first-frame event and report could fire before
                // anything is visible. In window mode every 1008 message goes through.
                if (mUseSurfaceRender && !isFirstFrameShown()) return;
                //RTC_PLAYER_RENDER_VIDEO_FRAME
                if (mCurrentPlayer != null) {
                    // Lets the player record its timing for this rendered frame before the
                    // listener and report run.
                    mCurrentPlayer.setTimeCost();
                }
                Log.d(TAG, "Notify RTC_PLAYER_RENDER_VIDEO_FRAME");
                if (mPlayerListener != null && mPlayerParam != null) {
                    mPlayerListener.onPlayerFirstPicture(mPlayerParam.alias, msgid, content);
                }

                if (mCurrentPlayer != null && mPlayerParam != null) {

                    mFirstVideoFrameTimsMs = System.currentTimeMillis();
                    ReportModule.PlayStreamResult(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK",
                            mPlayerParam.uid, genPlaySessionId(),
                            Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias, mCurrentPlayer.GetDownloadStreamId(), mCurrentPlayer.getPlaylist(),
                            mStartTimeMs, mFirstVideoFrameTimsMs, -1);
                }
                // Posts the status timer the same way the 1002 branch does, so whichever
                // first-frame path runs starts the reports.
                mHandler.postDelayed(playStatusTimerRunnable, ROTATION_TIME);
            } else if (msgid == 1010) {
                // snapshot: convert the dumped yuv file into a jpeg
                if (content.indexOf(".jpg") >= 0) {
                    // content is the dumped YUV path. The JPEG is written to the part of the path
                    // before ".yuv".
                    String snapShotFileFullName = content.substring(0, content.indexOf(".yuv"));
                    // wParam packs two 16-bit values: the low half is the visible width and the
                    // high half is the row stride. For example, (720 << 16) | 704 gives width 704
                    // and stride 720. lParam is the height.
                    int mWidth = wParam & 0xffff;
                    int mStride = (wParam >> 16);

                    try {
                        File inFile = new File(content);
                        FileInputStream in = new FileInputStream(inFile);
                        // Reads the whole file into memory. This assumes it fits in an int-sized
                        // array and that one read call fills it.
                        byte[] b = new byte[(int) inFile.length()];
                        try {
                            in.read(b, 0, (int) inFile.length());
                        } finally {
                            in.close();
                        }

                        // NV21 holds interleaved VU rows of the same byte width as Y rows, so one
                        // stride value serves all three entries.
                        int[] strides = {mStride, mStride, mStride};
                        // The I420 data is reordered to NV21 because YuvImage accepts NV21. The
                        // stride is used as the conversion width so that padded rows stay aligned.
                        final YuvImage image = new YuvImage(I420Tonv21(b, mStride, lParam), ImageFormat.NV21, mWidth, lParam, strides);

                        OutputStream of = new FileOutputStream(snapShotFileFullName);
                        try {
                            // Crops to the visible width and height at JPEG quality 50. Any IO
                            // failure is only printed, and no listener is told.
                            image.compressToJpeg(new Rect(0, 0, mWidth, lParam), 50, of);
                            of.flush();
                        } finally {
                            of.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else if (msgid == 1011) {//keyframe seiinfo
                if (mPlayerListener != null) {
                    // The SEI text is expected as "name=millis". A null or malformed string skips
                    // the delay update, but the listener is still called.
                    String[] sei = content == null ? new String[0] : content.split("=");
                    if (sei.length > 1 && mCurrentPlayer != null) {
                        try {
                            long timeStamp = Long.parseLong(sei[1].trim());

                            // Delay is local time plus the NTP offset minus the sender timestamp.
                            // For example, now 1000000, offset 50 and timestamp 999800 give 250
                            // ms.
                            long sei_delay = System.currentTimeMillis() + NtpSyncUtils.getOffset() - timeStamp;
                            mCurrentPlayer.SetKeySeiDelay(sei_delay);
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "invalid key frame sei info");
                        }
                    }

                    // The raw SEI string is passed to the listener under the key
                    // "key_frame_seiinfo".
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("key_frame_seiinfo", content);
                    mPlayerListener.onPlayerMsg(msgid, extra);
                }
            }
        }

        @Override
        public void CallBackAudioRawData(byte[] pcm_buffer, int pcm_size) {
            // Raw PCM from playback is handed to the listener for far-end echo processing. A
            // listener must be set before this callback can fire.
            mPlayerListener.onFarAecProcess(pcm_buffer, pcm_size);
        }
    };

    static {
        // Load the rtc engine library first.
        LFRtcEngineImpl.loadLibrariesOnce();
    }

    /**
     * Static switch forwarded to RtpPlayer, so it does not belong to any one adapter instance.
     */
    public static void setAudioTrackOutputPcmEnable(boolean enable) {
        RtpPlayer.setAudioTrackCallbackPcmEnable(enable);
    }

    /**
     * Idempotent: the class lock plus the flag make concurrent or repeated calls run
     * RtpPlayer.init once until UnInitialize.
     */
    public static void Initialize(Context context) {
        synchronized (LFPlayerEngineAdapter.class) {
            if (!mIsInitialized) {
                RtpPlayer.init(context);
                mIsInitialized = true;
            }
        }
    }

    /**
     * Tears down the shared native state for every adapter. Only the first call after an
     * Initialize has any effect.
     */
    public static void UnInitialize() {
        synchronized (LFPlayerEngineAdapter.class) {
            if (mIsInitialized) {
                RtpPlayer.uninit();
                mIsInitialized = false;
            }
        }
    }

    /**
     * These accessors return a fixed fallback when no player exists: false, -1 for size, 0 for
     * rates. Callers can poll them before init or after stopPlay without checks.
     */
    public boolean isPlaying() {
        return mCurrentPlayer == null ? false : mCurrentPlayer.isPlaying();
    }

    public boolean snapShot(String fullfilename) {
        return mCurrentPlayer == null ? false : mCurrentPlayer.snapShot(fullfilename);
    }

    public int getVideoWidth() {
        return mCurrentPlayer == null ? -1 : mCurrentPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mCurrentPlayer == null ? -1 : mCurrentPlayer.getVideoHeight();
    }

    /**
     * Window mode. The SurfaceViewRenderer is stored only when a player exists, because
     * isFirstFrameShown later reads its EGL renderer. The native handle is passed straight to the
     * player.
     */
    public void setRenderWindow(SurfaceViewRenderer surfaceViewRenderer, long renderHandle) {
        if (mCurrentPlayer != null) {
            Log.d(TAG, "setRenderWindow");
            mSurfaceViewRenderer = surfaceViewRenderer;
            mCurrentPlayer.setRenderWindow(renderHandle);
        }
    }

    /**
     * Surface mode. It needs a current player and a valid surface; otherwise the call is ignored.
     */
    public void setRenderSurface(final String id, final Surface surface) {
        if (mCurrentPlayer != null && surface != null && surface.isValid()) {
            Log.d(TAG, "setRenderSurface");
            // Releases any previous renderer first, so calling this again with a new surface
            // replaces the old renderer instead of leaking it.
            releaseRender();

            mEglRenderer = new SurfaceEglRenderer(id);
            mEglRenderer.init(null, null,
                    EglBase.CONFIG_PLAIN,
                    new org.lfwebrtc.GlRectDrawer());
            mEglRenderer.createSurface(surface);
            mVideoRenderer = new VideoRenderer(mEglRenderer);
            // The native side of the new VideoRenderer becomes the player's render target,
            // replacing whatever handle was set before.
            mCurrentPlayer.setRenderWindow(mVideoRenderer.getNativeVideoRenderer());
            mUseSurfaceRender = true;
            // Re-applies a ratio requested before this renderer existed.
            if (mLayoutRatio != null) {
                mEglRenderer.setLayoutAspectRatio(mLayoutRatio);
            }
        }
    }

    /**
     * The ratio is stored even when no renderer exists yet, so a later setRenderSurface can pick
     * it up.
     */
    public void setLayoutAspectRatio(float layoutAspectRatio) {
        mLayoutRatio = layoutAspectRatio;
        if (mEglRenderer != null) {
            mEglRenderer.setLayoutAspectRatio(layoutAspectRatio);
        }
    }

    public float getFramesPerSecond() {
        return mCurrentPlayer == null ? 0 : mCurrentPlayer.getFramesPerSecond();
    }

    public long getBitRate() {
        return mCurrentPlayer == null ? 0 : mCurrentPlayer.getBitRate();
    }

    public long getAvgKeyFrameSize() {
        return mCurrentPlayer == null ? 0 : mCurrentPlayer.getAvgKeyFrameSize();
    }

    /**
     * Asks the renderer that matches the current mode. It returns false when that renderer is
     * absent, for example before any render target is attached.
     */
    public boolean isFirstFrameShown() {
        boolean isShown = false;
        if (mUseSurfaceRender) {
            if (mEglRenderer != null) {
                isShown = mEglRenderer.isFirstFrameShown();
            }
        } else {
            if (mSurfaceViewRenderer != null) {
                isShown = mSurfaceViewRenderer.getEglRender().isFirstFrameShown();
            }
        }
        return isShown;
    }

    /**
     * Returns -1 only for a null param. Otherwise it returns 0 whatever happens during receiver
     * registration or player creation.
     */
    public int init(LFRtpPlayerParam playerParam) {
        if (null == playerParam) {
            return -1;
        }

        // The same object is kept and changed below: default lapiUrl and uid are written into the
        // caller's param.
        mPlayerParam = playerParam;
        Initialize(playerParam.context);

        // The receiver is registered only once per adapter. A registration failure is swallowed,
        // and the object stays set, so it is not tried again.
        if (mEventBroadcast == null) {
            try {
                mEventBroadcast = new EventBroadcast();
                IntentFilter toBackForwardFilter = new IntentFilter();
                toBackForwardFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                toBackForwardFilter.addAction(Intent.ACTION_HEADSET_PLUG);

                mPlayerParam.context.registerReceiver(mEventBroadcast, toBackForwardFilter);
            } catch (Exception e) {
                // Ignored
            }
        }

        // An empty lapiUrl is replaced with a default host. lapiVersion 2 selects a second
        // default. mIsUseHttps is read only here, so it matters only if set before init.
        if (mPlayerParam.lapiUrl.isEmpty()) {
            mPlayerParam.lapiUrl = "api.host-a.example";

            if (mPlayerParam.lapiVersion == 2) {
                if (mIsUseHttps) {
                    mPlayerParam.lapiUrl = "https://api.host-b.example";
                } else {
                    mPlayerParam.lapiUrl = "https://api.host-b.example";
                }
            }
        }

        // An empty uid is replaced with a generated unique user id. Reports and SendAppEvent then
        // use that value.
        if (mPlayerParam.uid.isEmpty()) {
            mPlayerParam.uid = CommonUtils.getUniqueUserId();
        }

        // Each init makes a new player. The callback is attached before CreatePlayer so native
        // messages route to mRtpPlayerCallback from the start.
        mCurrentPlayer = new RtpPlayer();
        mCurrentPlayer.setCallback(mRtpPlayerCallback);
        mCurrentPlayer.CreatePlayer();

        getWakeLock(playerParam.context);

        // Passes the system default proxy to the native side. getDefaultPort returns -1 when there
        // is none, and that stays -1 after the short cast; in that case an empty host and port 0
        // are set.
        String hostname = Proxy.getDefaultHost();
        short port = (short) Proxy.getDefaultPort();

        if (hostname != null && port != -1) {
            LFPlayerEngineAdapter.setHttpProxy(hostname, port);
        } else {
            LFPlayerEngineAdapter.setHttpProxy("", (short) 0);
        }

        String osVersion = CommonUtils.getOsVersion();
        LFPlayerEngineAdapter.setEngineOsVersion(osVersion);
        return 0;
    }

    /**
     * Drops the wake lock and unregisters the receiver, ignoring unregister failures. It does not
     * stop or destroy the player, so stopPlay should come first. It always returns 0.
     */
    public int uninit() {
        releaseWakeLock();
        if (mPlayerParam != null) {
            if (mEventBroadcast != null) {
                try {
                    mPlayerParam.context.unregisterReceiver(mEventBroadcast);
                } catch (Exception e) {
                    // Ignored
                }
                mEventBroadcast = null;
                mPlayerParam = null;
            }
        }
        return 0;
    }

    /**
     * Needs a prior init; otherwise it returns -1. All tuning fields are pushed here, so setters
     * called after this do not reach the running player until the next start.
     */
    public int startPlay() {
        if (mPlayerParam == null || mCurrentPlayer == null) {
            return -1;
        }
        mStartTimeMs = System.currentTimeMillis();
        mCurrentPlayer.setPlaybackParams(mInteractive, mDownload_connect_timeout_ms, mDownload_extra_delay_ms, mVideo_stutterring_threshold_ms, mAudio_stutterring_threshold_ms, mMax_nacklst_size, mMax_packet_age, mFec_rtp_count, mFec_interleave_package_val, mWebrtc_nack_mode, mUseHwDecode, mUseHwRender, mUseFdkAac, mAudioTrackBlockWrite, mUseOriginalAvSync, mRsfecEnable, mRenderFilterFactor, mFirstFrameDelay, mVideoBufferEmptyThresholdMs);
        int ret = mCurrentPlayer.StartPlay(mPlayerParam.appId, mPlayerParam.alias, mPlayerParam.lapiUrl, mPlayerParam.token, mPlayerParam.uid, mPlayerParam.lapiVersion, mPlayerParam.extraParam, mPlayerParam.logLevel, mPlayerParam.mIsOnlyForegroundPlay);
        // The audio mode is set only after a successful start: communication mode for interactive
        // play, normal mode otherwise.
        if (ret == 0) {
            AdvancedSetDownloadReportPlayDelay(true);
            AudioManager mAudioManager = (AudioManager) mPlayerParam.context.getSystemService(Context.AUDIO_SERVICE);
            if (mInteractive) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        // Runs whatever StartPlay returned. It sends the latest type from the receiver: 0 none, 1
        // wifi, 2 mobile, or 0 if no connectivity event has come in yet.
        mCurrentPlayer.SetNetworkType(mNetworkType);
        return ret;
    }

    /**
     * The player is first pointed at handle 0, and only then are the Java renderer objects
     * disposed. This keeps the player from being left with a disposed renderer's handle.
     */
    private void releaseRender() {
        if (mCurrentPlayer != null) {
            Log.d(TAG, "releaseRender");
            mCurrentPlayer.setRenderWindow(0L);
        }
        if (mVideoRenderer != null) {
            mVideoRenderer.dispose();
            mVideoRenderer = null;
        }
        if (mEglRenderer != null) {
            mEglRenderer.release();
            mEglRenderer.releaseSurface();
            mEglRenderer = null;
        }
    }

    /**
     * Does nothing without a player and always returns 0. The order is: final report with end
     * time, StopPlay, renderer release, DestroyPlayer, audio restore, timer cancel, and then
     * StopReport.
     */
    public int stopPlay() {
        if (mCurrentPlayer != null) {
            if (mCurrentPlayer != null && mPlayerParam != null) {
                // Sends the session result with the real end time. The first-frame time is -1 when
                // no frame was shown.
                ReportModule.PlayStreamResult(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK",
                        mPlayerParam.uid, genPlaySessionId(),
                        Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias, mCurrentPlayer.GetDownloadStreamId(), mCurrentPlayer.getPlaylist(),
                        mStartTimeMs, mFirstVideoFrameTimsMs, System.currentTimeMillis());
            }
            mCurrentPlayer.StopPlay();
            releaseRender();
            mCurrentPlayer.DestroyPlayer();
            if (mPlayerParam != null) {
                AudioManager mAudioManager = (AudioManager) mPlayerParam.context.getSystemService(Context.AUDIO_SERVICE);
                if (mInteractive) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                // Routes audio back to the speaker unless a headset is plugged in.
                mAudioManager.setSpeakerphoneOn(!mIsHeadsetOn);
            }
            // Cancels the pending status report so the timer stops after playback ends.
            mHandler.removeCallbacks(playStatusTimerRunnable);
            mHandler.removeCallbacks(null);
            ReportModule.StopReport();

            // Set player be null even we stop failed.
            mCurrentPlayer = null;
        }
        return 0;
    }

    public void setPlayerEventListener(LFRtpPlayerEventListener listener) {
        mPlayerListener = listener;
    }

    /**
     * Static forwarders to RtpPlayer. Both always return 0.
     */
    public static int setEngineOsVersion(String osversion) {
        RtpPlayer.setEngineOsVersion(osversion);
        return 0;
    }

    public static int setHttpProxy(String hostname, short port) {
        RtpPlayer.setHttpProxy(hostname, port);
        return 0;
    }

    /**
     * @hide
     */
    public int advancedStartPlay() {
        // Starts the player without pushing playback params or StartPlay arguments; it relies on
        // advancedInit having already done that. Unlike startPlay, the audio mode is set before
        // the start call, whatever it returns. Without a player it returns 0.
        if (mCurrentPlayer != null) {
            mStartTimeMs = System.currentTimeMillis();
            AdvancedSetDownloadReportPlayDelay(true);
            if (mPlayerParam != null) {
                AudioManager mAudioManager = (AudioManager) mPlayerParam.context.getSystemService(Context.AUDIO_SERVICE);
                if (mInteractive) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
            int ret = mCurrentPlayer.AdvancedStartPlay();
            mCurrentPlayer.SetNetworkType(mNetworkType);
            return ret;
        }

        return 0;
    }

    /**
     * @hide
     */
    public int advancedStopPlay() {
        // Same teardown as stopPlay.
        return stopPlay();
    }

    /**
     * @hide
     */
    public void setAdvancedPlayerParams(LFRtpPlayerAdvancedParam playerParam) {
        // Gives the player a fixed download endpoint (ip, ports, stream id, token, url). It is
        // ignored when no player exists.
        if (mCurrentPlayer != null) {
            mCurrentPlayer.SetDownloadParams(playerParam.ip, playerParam.udpport, playerParam.tcpport, playerParam.httpport, playerParam.streamid, playerParam.token, playerParam.playurl);
        }
    }

    /**
     * @hide
     */
    public int advancedInit(LFRtpPlayerParam playerParam) {
        // The init return value is not checked. playerParam is the same object init stored and
        // filled with default lapiUrl and uid, so those defaults reach AdvancedInitPlayer.
        init(playerParam);

        if (mCurrentPlayer != null) {
            // The tuning values are pushed here, so advancedStartPlay does not need to push them
            // again.
            mCurrentPlayer.setPlaybackParams(mInteractive, mDownload_connect_timeout_ms, mDownload_extra_delay_ms, mVideo_stutterring_threshold_ms, mAudio_stutterring_threshold_ms, mMax_nacklst_size, mMax_packet_age, mFec_rtp_count, mFec_interleave_package_val, mWebrtc_nack_mode, mUseHwDecode, mUseHwRender, mUseFdkAac, mAudioTrackBlockWrite, mUseOriginalAvSync, mRsfecEnable, mRenderFilterFactor, mFirstFrameDelay, mVideoBufferEmptyThresholdMs);
            return mCurrentPlayer.AdvancedInitPlayer(playerParam.appId, playerParam.alias, playerParam.lapiUrl, playerParam.token, playerParam.uid, playerParam.lapiVersion, playerParam.logLevel, playerParam.enable_getPlaylist, playerParam.mIsOnlyForegroundPlay);
        }

        return 0;
    }

    /**
     * @hide
     */
    public int advancedUnit() {
        // Same as uninit.
        return uninit();
    }

    /**
     * @hide
     */
    public int AdvancedSetDownloadReportPlayDelay(boolean isDelayReport) {
        // Forwarded when a player exists; otherwise the call returns 0, the same value as the
        // no-op case.
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.AdvancedSetDownloadReportPlayDelay(isDelayReport);
        }
        return 0;
    }

    /**
     * @hide
     */
    public int setToken(String token) {
        // Token updates go to the live player. Without one the call is a no-op that returns 0.
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.setToken(token);
        }

        return 0;
    }

    /**
     * @hide
     */
    public void setMute(boolean bIsMute) {
        if (mCurrentPlayer != null) {
            // Maps the flag to 1 for mute and 0 for unmute, as the native call expects an int.
            mCurrentPlayer.SetAVMute(bIsMute ? 1 : 0);
        }
    }

    /**
     * @hide
     */
    public int AdvancedSetDownloadReportIntervalMs(int report_interval_ms) {
        // The remaining advanced getters and setters forward to the player. Without one they
        // return 0 or an empty string.
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.AdvancedSetDownloadReportIntervalMs(report_interval_ms);
        }
        return 0;
    }

    /**
     * @hide
     */
    public String getPlaylist() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.getPlaylist();
        }
        return "";
    }

    /**
     * @hide
     */
    public String GetDownloadIp() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetDownloadIp();
        }
        return "";
    }

    /**
     * @hide
     */
    public int GetDownloadUdpPort() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetDownloadUdpPort();
        }
        return 0;
    }

    /**
     * @hide
     */
    public int GetDownloadTcpPort() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetDownloadTcpPort();
        }
        return 0;
    }

    /**
     * @hide
     */
    public int GetDownloadHttpPort() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetDownloadHttpPort();
        }
        return 0;
    }

    /**
     * @hide
     */
    public String GetDownloadStreamId() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetDownloadStreamId();
        }
        return "";
    }

    /**
     * @hide
     */
    public String getToken() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.getToken();
        }
        return "";
    }

    /**
     * @hide
     */
    public String getSdkVersion() {
        if (mCurrentPlayer != null) {
            return mCurrentPlayer.GetSdkVersion();
        }
        return "";
    }

    /**
     * @hide
     */
    public int SendAppTimeCost(String alias, String deviceId, String appId, String timestamp_get_mic_info,
                               String timestamp_get_mic_info_ok, String timestamp_get_playlist, String timestamp_get_playlist_ok,
                               String timestamp_prepare_to_play, String timestamp_first_frame, String elapse_whole,
                               String elapse_get_mic_info_ok, String elapse_get_playlist_ok, String elapse_prepare_to_play,
                               String elapse_first_frame) {
        return 0;
    }

    /**
     * @hide
     */
    public int SendAppEvent(String alias, String deviceId, String appId, int eventId, String timestamp_eventId_triggered) {
        // An empty device id is replaced by the uid from init when a param is present.
        if (deviceId.isEmpty() && mPlayerParam != null) {
            deviceId = mPlayerParam.uid;
        }

        if (mCurrentPlayer != null) {
            return mCurrentPlayer.SendAppEvent(alias, deviceId, appId, eventId, timestamp_eventId_triggered);
        }
        return 0;
    }

    /**
     * @hide
     */
    public int setLivingMode(boolean is_interactive) {
        // Only stores the mode. It takes effect at the next startPlay or advancedInit, and it also
        // picks the audio mode set there.
        mInteractive = is_interactive;
        return 0;
    }

    /**
     * @hide
     */
    public int setPlaybackJsonParams(boolean is_interactive, String json_parameterJson) {
        Log.d(TAG, json_parameterJson);
        // Parses the JSON into RtpParams. The interactive flag then picks which group of fields,
        // interactive_* or plain, fills the network tuning values.
        RtpParams rtp_params = FastJsonTools.deserialize(json_parameterJson, RtpParams.class);
        mInteractive = is_interactive;
        if (mInteractive) {
            mDownload_connect_timeout_ms = rtp_params.interactive_download_connect_timeout_ms;
            mDownload_extra_delay_ms = rtp_params.interactive_download_extra_delay_ms;
            mVideo_stutterring_threshold_ms = rtp_params.interactive_video_stutterring_threshold_ms;
            mAudio_stutterring_threshold_ms = rtp_params.interactive_audio_stutterring_threshold_ms;
            mMax_nacklst_size = rtp_params.interactive_max_nacklst_size;
            mMax_packet_age = rtp_params.interactive_max_packet_age;
            mFec_rtp_count = rtp_params.interactive_fec_rtp_count;
            mFec_interleave_package_val = rtp_params.interactive_fec_interleave_package_val;
            mWebrtc_nack_mode = rtp_params.interactive_webrtc_nack_mode;
        } else {
            mDownload_connect_timeout_ms = rtp_params.download_connect_timeout_ms;
            mDownload_extra_delay_ms = rtp_params.download_extra_delay_ms;
            mVideo_stutterring_threshold_ms = rtp_params.video_stutterring_threshold_ms;
            mAudio_stutterring_threshold_ms = rtp_params.audio_stutterring_threshold_ms;
            mMax_nacklst_size = rtp_params.max_nacklst_size;
            mMax_packet_age = rtp_params.max_packet_age;
            mFec_rtp_count = rtp_params.fec_rtp_count;
            mFec_interleave_package_val = rtp_params.fec_interleave_package_val;
            mWebrtc_nack_mode = rtp_params.webrtc_nack_mode;
        }

        // Hardware decode is turned off when "MODEL-RELEASE" appears anywhere in the blacklist
        // string. For example, model ABC on release 8.1 is matched by the text "ABC-8.1", so one
        // string can list many devices.
        mUseHwDecode = rtp_params.rtp_android_hardware_decode;
        String deviceInfo = Build.MODEL + "-" + Build.VERSION.RELEASE;
        if (rtp_params.rtp_android_hw_decoder_blacklist.contains(deviceInfo)) {
            mUseHwDecode = false;
        }

        // Below API 21 (Lollipop), hardware decode is always off, whatever the JSON asks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mUseHwDecode = false;
        }

        mUseHwRender = rtp_params.rtp_android_opengl_render;
        mUseFdkAac = rtp_params.rtp_use_fdk_aac;
        mAudioTrackBlockWrite = rtp_params.rtp_android_audiotrack_blocking_write;
        mUseOriginalAvSync = rtp_params.rtp_android_original_av_sync;
        // Stored for init, which reads it only when it fills a default lapiUrl.
        mIsUseHttps = rtp_params.rtp_android_use_https;
        mRsfecEnable = rtp_params.android_download_is_rsfec_enable;
        mRenderFilterFactor = rtp_params.download_video_render_filter_factor_android;
        mFirstFrameDelay = rtp_params.download_video_first_frame_delay;
        mVideoBufferEmptyThresholdMs = rtp_params.download_video_buffer_empty_threshold_ms;
        // Applied to the static WebRtcAudioTrack setting right away, not at the next start like
        // the other values.
        WebRtcAudioTrack.setDefaultBufferSizeEnable(rtp_params.android_is_enable_default_min_buffer_size);

        return 0;
    }

    /**
     * @hide
     */
    public int setPlaybackParams(boolean is_interactive, int download_connect_timeout_ms, int download_extra_delay_ms, int video_stutterring_threshold_ms,
                                 int audio_stutterring_threshold_ms, int max_nacklst_size, int max_packet_age, int fec_rtp_count,
                                 int fec_interleave_package_val, boolean webrtc_nack_mode, boolean use_hw_decode, boolean use_hw_render,
                                 boolean use_fdk_aac, boolean audiotrack_blockingwrite, boolean use_original_av_sync, boolean rsfec_enable,
                                 int render_filter_factor_android, int first_frame_delay, int download_video_buffer_empty_threshold_ms) {

        // Direct setter for the same values startPlay and advancedInit push. It leaves mIsUseHttps
        // and the audio-buffer setting unchanged.
        Log.d(TAG, "setPlaybackParams : useHwDecode=" + use_hw_decode + ", useHwRender=" + use_hw_render + ", useFdkAac=" + use_fdk_aac + ", useOriginalAvSync=" + use_original_av_sync);

        mInteractive = is_interactive;
        mDownload_connect_timeout_ms = download_connect_timeout_ms;
        mDownload_extra_delay_ms = download_extra_delay_ms;
        mVideo_stutterring_threshold_ms = video_stutterring_threshold_ms;
        mAudio_stutterring_threshold_ms = audio_stutterring_threshold_ms;
        mMax_nacklst_size = max_nacklst_size;
        mMax_packet_age = max_packet_age;
        mFec_rtp_count = fec_rtp_count;
        mFec_interleave_package_val = fec_interleave_package_val;
        mWebrtc_nack_mode = webrtc_nack_mode;

        mUseHwDecode = use_hw_decode;
        mUseHwRender = use_hw_render;
        mUseFdkAac = use_fdk_aac;
        mAudioTrackBlockWrite = audiotrack_blockingwrite;
        mUseOriginalAvSync = use_original_av_sync;
        mRsfecEnable = rsfec_enable;
        mRenderFilterFactor = render_filter_factor_android;
        mFirstFrameDelay = first_frame_delay;
        mVideoBufferEmptyThresholdMs = download_video_buffer_empty_threshold_ms;

        return 0;
    }


    /**
     * Static reports for app-level scheduling results, labelled "AndroidApp" with the app's
     * version name. Each call makes a fresh random session id, not the adapter's id. appId must
     * parse as a decimal integer.
     */
    public static void reportPlayScheduleSuccess(Context context, String uid, String appId, String alias) {
        String versionName = ReporterUtils.getVersionName(context);
        ReportModule.PlayScheduleSuccess(context, versionName, "AndroidApp", uid, UUID.randomUUID().toString(), Integer.valueOf(appId), alias);
    }

    public static void reportPlayScheduleFail(Context context, String uid, String appId, String alias, String error) {
        String versionName = ReporterUtils.getVersionName(context);
        ReportModule.PlayScheduleFail(context, versionName, "AndroidApp", uid, UUID.randomUUID().toString(), Integer.valueOf(appId), alias, error);
    }

    /**
     * Converts planar I420 (Y, then U and V quarter planes) into NV21 (Y, then interleaved V and U
     * bytes). The output has the same size as the input.
     */
    private static byte[] I420Tonv21(byte[] i420bytes, int width, int height) {

        byte[] nv21Bytes = new byte[i420bytes.length];
        int length = width * height;

        // Two views on one output array: Y covers bytes [0, length), and VU covers the next
        // length/2 bytes.
        ByteBuffer bufferY = ByteBuffer.wrap(nv21Bytes, 0, length);
        ByteBuffer bufferVU = ByteBuffer.wrap(nv21Bytes, length, length / 2);

        bufferY.put(i420bytes, 0, length);

        // Each step writes one V byte and then one U byte. With width 4 and height 2, length is 8,
        // U is at 8..9 and V at 10..11; the output bytes 8..11 become V0, U0, V1, U1.
        for (int i = 0; i < length / 4; i++) {
            bufferVU.put(i420bytes[length / 4 + length + i]);
            bufferVU.put(i420bytes[length + i]);
        }

        return nv21Bytes;
    }

    /**
     * Lazily creates the session id on first use and returns the same value after that.
     */
    private String genPlaySessionId() {
        String sessionId = "";
        if (!mPlaySessionId.isEmpty()) {
            sessionId = mPlaySessionId;
        } else {
            mPlaySessionId = UUID.randomUUID().toString();
            sessionId = mPlaySessionId;
        }
        return sessionId;
    }

    private void getWakeLock(Context context) {
        Log.d(TAG, "getWakeLock");
        if (!mGotWakeLock) {
            mGotWakeLock = true;
            if (mWakeLock != null) {
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                mWakeLock = null;
            }

            // A bright-screen lock that keeps the screen on during playback. ON_AFTER_RELEASE
            // makes the screen stay on briefly after the lock is released.
            int wakeLockType = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
            mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(wakeLockType, TAG);
            // Not reference counted, so the single release in releaseWakeLock frees it. acquire
            // has no timeout, so the lock is held until then.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }
    }

    /**
     * Clears the flag before releasing, so a second call does nothing.
     */
    private void releaseWakeLock() {
        Log.d(TAG, "releaseWakeLock");
        if (mGotWakeLock) {
            mGotWakeLock = false;
            if (mWakeLock != null) {
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                mWakeLock = null;
            }
        }
    }


    /**
     * Sends one status report with the stutter count, resets the count and reschedules itself in
     * 60 s. Once the player is gone or not playing, the chain stops by itself.
     */
    private Runnable playStatusTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayer != null && mCurrentPlayer.isPlaying() && mPlayerParam != null) {
                ReportModule.PlayStatusTimer(mPlayerParam.context, mCurrentPlayer.GetSdkVersion(), "AndroidSDK", mPlayerParam.uid, genPlaySessionId(),
                        Integer.valueOf(mPlayerParam.appId), mPlayerParam.alias, mCurrentPlayer.GetDownloadStreamId(), mCurrentPlayer.getPlaylist(), mShutterCount);
                mShutterCount = 0;
                mHandler.postDelayed(playStatusTimerRunnable, ROTATION_TIME);
            }
        }
    };

    /**
     * Keeps mNetworkType and the audio routing in step with system broadcasts. It runs on the main
     * thread, like the status timer.
     */
    private class EventBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int netstate = CommonUtils.getNetworkState(context);
                Log.d(TAG, "netstate : " + netstate);
                // A real change (known previous state that differs from the new one) during
                // playback tells the player to recover its connection. The first event only sets
                // the baseline.
                if (mPrevNetworkStatus != -1 && mPrevNetworkStatus != netstate) {
                    if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
                        mCurrentPlayer.SetNetworkChanged();
                    }
                }
                mPrevNetworkStatus = netstate;

                // Maps the network state to the player's type: 0 stays 0, 1 stays 1, and any other
                // value becomes 2 (mobile).
                if (netstate == 0) {
                    mNetworkType = 0;
                } else if (netstate == 1) {
                    mNetworkType = 1;
                } else {
                    mNetworkType = 2;
                }
                // The type is sent whenever a player exists, playing or not. startPlay sends it
                // again on start.
                if (mCurrentPlayer != null) {
                    mCurrentPlayer.SetNetworkType(mNetworkType);
                }
            } else {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    if (intent.hasExtra("state")) {

                        // Default 2 means "unknown": only 0 (unplugged) and 1 (plugged) change the
                        // flag, and other values leave it as it was.
                        if (intent.getIntExtra("state", 2) == 0) {
                            mIsHeadsetOn = false;
                        } else if (intent.getIntExtra("state", 2) == 1) {
                            mIsHeadsetOn = true;
                        }

                        // Routing is changed only during playback. It reapplies the mode for
                        // interactive or normal play and uses the speaker only without a headset.
                        if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            if (mInteractive) {
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            } else {
                                audioManager.setMode(AudioManager.MODE_NORMAL);
                            }
                            audioManager.setSpeakerphoneOn(!mIsHeadsetOn);
                        }
                    }
                }
            }
        }
    }

    /**
     * JSON-bound tuning set read by setPlaybackJsonParams. The plain fields are used in
     * non-interactive mode and the interactive_* fields in interactive mode; the field
     * initializers are the values a freshly constructed instance carries.
     */
    public static class RtpParams {

        public int max_nacklst_size = 250;
        public int max_packet_age = 450;
        public int fec_rtp_count = 4;
        public int fec_interleave_package_val = 2;
        public int video_stutterring_threshold_ms = 200;
        public int audio_stutterring_threshold_ms = 100;
        public int upload_connect_timeout_ms = 10000;
        public int upload_reconnect_timeout_ms = 30000;
        public boolean upload_enginesdk_dropvideo = false;
        public int download_connect_timeout_ms = 10000;
        public int download_extra_delay_ms = 500;
        public int keyframe_redundancy = 1;
        public boolean webrtc_nack_mode = true;
        public int upload_kbps_max = 1300;
        public int upload_kbps_min = 400;
        public int upload_fps_max = 18;
        public int upload_fps_min = 3;

        public int interactive_max_nacklst_size = 250;
        public int interactive_max_packet_age = 450;
        public int interactive_fec_rtp_count = 4;
        public int interactive_fec_interleave_package_val = 2;
        public int interactive_video_stutterring_threshold_ms = 200;
        public int interactive_audio_stutterring_threshold_ms = 100;
        public int interactive_upload_connect_timeout_ms = 10000;
        public int interactive_upload_reconnect_timeout_ms = 30000;
        public boolean interactive_upload_enginesdk_dropvideo = false;
        public int interactive_download_connect_timeout_ms = 10000;
        public int interactive_download_extra_delay_ms = 200;
        public int interactive_keyframe_redundancy = 0;
        public boolean interactive_webrtc_nack_mode = true;
        public int interactive_upload_kbps_max = 1000;
        public int interactive_upload_kbps_min = 300;
        public int interactive_upload_fps_max = 18;
        public int interactive_upload_fps_min = 2;

        public boolean flv_android_hardware_decode = false;
        public boolean flv_ios_hardware_decode = true;
        public boolean rtp_android_hardware_decode = false;
        public boolean rtp_ios_hardware_decode = true;

        /**
         * Searched as a substring for the "MODEL-RELEASE" device string. The empty default matches
         * no device string.
         */
        public String rtp_android_hw_decoder_blacklist = "";

        public boolean rtp_android_opengl_render = true;
        public boolean rtp_android_audiotrack_blocking_write = false;
        public boolean rtp_android_original_av_sync = true;
        public boolean use_square_url = true;
        public boolean rtp_use_fdk_aac = false;

        public boolean rtp_android_use_https = false;

        public boolean android_download_is_rsfec_enable = true;
        public boolean android_upload_is_rsfec_enable = true;

        public int android_video_rsfec_origin_count = 16;
        public int android_video_rsfec_redundancy_count = 4;
        public int android_audio_rsfec_origin_count = 8;
        public int android_audio_rsfec_redundancy_count = 2;

        public boolean android_is_send_net_byte_order = false;

        public int download_video_render_filter_factor_android = 20;

        public int download_video_first_frame_delay = 150;

        public int download_video_buffer_empty_threshold_ms = 500;

        public boolean android_is_enable_default_min_buffer_size = true;
    }
}
