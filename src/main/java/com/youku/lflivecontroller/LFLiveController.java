/*
 * Runs a live push session over one of three transports, chosen by the stream type in StreamInfo:
 * an RTP publish engine, an RTMP publish engine, or an RTC engine for the ARTP video and audio
 * types. setStreamInfo installs the encoder configuration and per-transport resources. startLive
 * builds and starts the engine and its processor on top of the LiveController2 pipeline, and
 * stopLive, pauseLive, resumeLive and releaseLive undo or suspend that work. Publish engine events
 * enter through mYKPublishEngineListener, which routes RTP codes to mLiveCallback and RTMP codes
 * to mSenderListener; both update shared counters and post OnLiveListener calls to the mHandler
 * thread. AppMonitor stats are committed mostly from the separate APM handler thread, and HTTP
 * event reports run on background threads through OkHttp. Encoder fps and bitrate adapt from
 * engine bandwidth estimates for RTP and from a once-per-second send-buffer sampler for RTMP.
 */
package com.youku.lflivecontroller;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alivc.rtc.AliRtcEngine;
import com.garbeto.lfrtmpengine.common.ReporterUtils;
import com.garbeto.lfrtmpengine.uploader.RtmpSender;
import com.garbeto.rtc.common.CommonUtils;
import com.garbeto.rtc.common.LiveRtpLog;
import com.garbeto.rtc.common.ReportModule;
import com.garbeto.rtc.push.YKPublishEngine;
import com.garbeto.rtc.push.YKPublishEngineListener;
import com.garbeto.rtc.uploader.LFLiveEngineAdapter;
import com.garbeto.rtc.uploader.LFRtpLiveAdvancedParams;
import com.garbeto.rtc.uploader.LFRtpLiveEventListener;
import com.garbeto.rtc.uploader.LiveRtpConstant;
import com.garbeto.rtc.uploader.SendReport;
import com.taobao.orange.OrangeConfig;
import com.youku.laifeng.livebase.controller.LiveController2;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.LFLiveNetStatus;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.lflivecontroller.rtmp.LFRtmpDiamondConfig;
import com.youku.lflivecontroller.rtmp.LFRtmpProcessor;
import com.youku.lflivecontroller.rtp.LFRtpProcessor;
import com.youku.lflivecontroller.rtp.RtpOrangeUtil;
import com.youku.lflivecontroller.utils.LFLiveAPM;
import com.youku.lflivecontroller.utils.LFLiveConstants;
import com.youku.lflivecontroller.utils.LFLiveCpuUtils;
import com.youku.lflivecontroller.utils.LFLiveNetwork;
import com.youku.lflivecontroller.utils.LFLiveOrangeUtils;
import com.youku.lflivecontroller.utils.LFScheduleInfo;
import com.youku.lflivecontroller.utils.LFSdpInfo;
import com.youku.lflivecontroller.utils.LFTimeCostInfo;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.listener.YoukuRtcPublishListener;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.utils.YKMFECameraInfo;
import com.youku.ykmediasdk.listener.YKMCaptureListener;
import com.youku.ykmediasdk.listener.YKMPluginCommonListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle entry points (startLive, stopLive, pauseLive, resumeLive, releaseLive) are
 * synchronized on the instance. Engine, timer and broadcast callbacks are not; they run on their
 * own threads and hand listener work to mHandler, so many fields below are read and written from
 * several threads.
 */
public class LFLiveController extends LiveController2 {

    /**
     * Every HTTP event report is posted here as a JSON body shaped {"EventCollect":[params]}, both
     * from reportEvent and from the RTP encoder-parameter report in onVideoEstimate.
     */
    private static final String GLOBALINFO_POST_URL = "https://collector.example/v1/log/sdk/event/collect";
    /**
     * Sent as sdkVer in AppMonitor stats and as rtmp_sdk_version in HTTP events for RTMP streams;
     * RTP reports read sdkVersion from the publish engine instead.
     */
    private static final String RTMP_SDK_VERSION = "2.0.0.0";

    private String LOG_TAG = LFLiveController.class.getSimpleName();

    private Context mContext;
    private StreamInfo mStreamInfo;
    /**
     * Defaults to RTP, so every transport switch below takes the RTP branch until setStreamInfo
     * replaces it with the stream's own type.
     */
    private StreamInfo.STREAM_TYPE mStreamType = StreamInfo.STREAM_TYPE.STREAM_RTP;
    private OnLiveListener mLiveListener;
    /**
     * RTP transport state. setStreamInfo and every stop or error set PREPARED, startLive sets
     * CONNECTING after its checks pass, startSopCast sets LIVING, and releaseLive sets INIT. It
     * stays null until an RTP setStreamInfo runs, so startLive rejects RTP before that.
     */
    private RTPLiveState mState;
    private HandlerThread mHandlerThread = null;
    /**
     * Handler on the LFWorkThread started in the constructor. Listener notifications, the
     * live-status timer, the background auto-stop and RTMP restart tasks all run here, and
     * releaseLive quits its looper.
     */
    private Handler mHandler = null;
    private HandlerThread mAPMThread = null;
    /**
     * Handler on the LiveSDK_APM thread. MONITOR1 and MONITOR3 commits and the periodic MONITOR2
     * loop are posted here, while reportMONITOR4 and the schedule, SDP and time-cost reports run
     * on the thread that triggers them.
     */
    private Handler mAPMHandler = null;
    /**
     * Guards the order of public calls. startLive moves INIT to START, pauseLive moves START to
     * PUASE, resumeLive moves PUASE back to START, and stopLive moves any other state back to
     * INIT. A call made in the wrong state logs a warning and returns.
     */
    private LiveControllerState mLiveState;
    /**
     * Single-thread executor for the RTP encoder-parameter HTTP report. onVideoEstimate creates it
     * lazily, and clearThreadPool shuts it down and nulls it when RTP stops.
     */
    private ExecutorService mReportThreadPool;
    /**
     * Filled from the utdid key of the stream's extra params; it stays empty when that key was
     * never supplied.
     */
    private String mUtdid = "";

    /**
     * Set by pauseLive and cleared by resumeLive and startLive for RTP. startSopCast re-pauses the
     * base pipeline while it is set, and onVideoEstimate skips bitrate adaptation while it is set.
     */
    private boolean isPaused;
    private YoukuRTCEngine mRtcEngine;
    private LFRtmpProcessor mRtmpProcessor;

    private YKPublishEngine mPublishEngine;
    private LFRtpProcessor mRtpProcessor;
    /**
     * Cache returned by getRTPUploadParams, or supplied by setRTPUploadParams. RTP stop clears it,
     * so the next query rebuilds it from the new engine.
     */
    private LFRtpLiveAdvancedParams mUploadParams;
    private LFRtpLiveEventListener mRtpEventListener;
    private int mLogLevel;
    /**
     * Total milliseconds spent reconnecting in this session. Each successful relive adds the
     * current time minus mRetryBeginAnchorMs.
     */
    private long mRetryDurationMs = 0;
    /**
     * Start time of the retry in progress, or 0 when none is running. RTP onReconnecting sets it,
     * and RTMP onConnecting sets it only during a restart.
     */
    private long mRetryBeginAnchorMs = 0;
    /**
     * Read from the Orange SEI switches in updateLiveParametersFromOrange at each startLive; the
     * value 1 turns SEI on and any other number turns it off.
     */
    private boolean mRtpSEIEnable = false;
    private boolean mRtmpSEIEnable = false;

    /**
     * When true, no AppMonitor stat is posted or committed. It is set through
     * disableLiveStatistics or the disable-VPM extra parameter.
     */
    private boolean mDisableAPM = false;

    /**
     * Error code and text carried by the next MONITOR1, MONITOR2 or MONITOR3 report;
     * resetParamsInternal restores 0 and "no error" at each startLive.
     */
    private int mErrorCode = 0;
    private String mErrorMsg = "no error";
    /**
     * Incremented by every AppMonitor report and sent as logCounter, which gives the reports of
     * one session a running sequence number.
     */
    private long mAPMLogCounter = 0;

    private boolean mIsBackground = false;
    private boolean mIsInteractive = false;
    private int mInteractiveTimes = 0;

    /**
     * Latest RTP estimate from onVideoEstimate. For RTMP, doQualityControl writes its target
     * bitrate into mBandwidthBps instead. MONITOR2 and MONITOR3 report all three values.
     */
    private int mRTT = 0;
    private int mBandwidthBps = 0;
    private float mLossRate = 0.0f;

    /**
     * Whole seconds from mStartLiveAnchor to stopLive, sent as liveTime in MONITOR4.
     */
    private long mLiveDuration = 0;

    /**
     * Counts relives: RTP onReliving and every RTMP connect after the first. It is sent as
     * liveReconnectTimes.
     */
    private int mReLivingTimes = 0;
    private long mStartLiveAnchor = 0;
    /**
     * Ensures the periodic MONITOR2 loop is started only once per session, whichever transport's
     * first living event arrives.
     */
    private boolean mIsReportLiving = false;
    /**
     * Ensures MONITOR1 (startUpload) is committed only once per session; the RTP, RTMP and ARTP
     * success callbacks all share it.
     */
    private boolean mReportStartUpload = false;
    /**
     * A fresh UUID is taken at every startLive and sent as sessionID in each AppMonitor report. It
     * is separate from the ReportModule id kept in mLiveSessionId.
     */
    private String mSessionId = "";
    /**
     * Encoder targets last applied by either adaptation path. MONITOR2 compares the bitrate
     * against the configured target to derive declineVideoBitrate.
     */
    private int mVideoRealBps = 0;
    private int mVideoRealFps = 0;
    /**
     * LIVEMODE or INTERACTIVEMODE. It picks which kbps and fps limits onVideoEstimate clamps to,
     * and which FEC and NACK set setInteractiveMode pushes to the engine.
     */
    private int mLivingMode = LFLiveEngineAdapter.LIVEMODE;
    /**
     * Read only by setStreamInfo, which supplies a default upload address for version 2 when none
     * was given. The engine itself is always created with LapiVersion 2.
     */
    private int mLapiVersion = 2;
    /**
     * Encode fps last requested by onVideoEstimate, including any +2 catch-up. It starts at -1, so
     * the first catch-up comparison is against -4.
     */
    private int mVideoLastSetEncodeFps = -1;

    /**
     * Generated on first use by genLiveSessionId and reused for every ReportModule call. Nothing
     * in this class clears it, so it spans every session of this controller.
     */
    private String mLiveSessionId = "";

    /**
     * Interval of liveStatusTimerRunnable in milliseconds: 20 seconds.
     */
    private int ROTATION_TIME = 20000;

    /**
     * Flipped on each adapted estimate, so the HTTP encoder report is sent on every second
     * adaptation.
     */
    private boolean mRTPReportFlag = false;
    private boolean mIsEnableLocalVideo = true;

    /**
     * Filled by onUploadScheduleComplete and read only by reportExtraLog; -1 means no schedule
     * result has arrived in this session.
     */
    private boolean mRTPScheduleComplete = false;
    private int mRTPScheduleResult = -1;

    /**
     * Default RTP adaptation limits for normal and interactive mode; Orange may override them at
     * startLive. With these defaults, setStreamInfo builds the encoder range from both sets:
     * max(1300,1000)=1300 kbps, min(800,400)=400 kbps and max(20,18)=20 fps.
     */
    private int mRtpUploadMaxKbps = 1300;
    private int mRtpUploadMinKbps = 800;
    private int mRtpUploadMaxFps = 20;
    private int mRtpUploadMinFps = 10;
    private int mRtpUploadInteractiveMaxKbps = 1000;
    private int mRtpUploadInteractiveMinKbps = 400;
    private int mRtpUploadInteractiveMaxFps = 18;
    private int mRtpUploadInteractiveMinFps = 10;

    /**
     * pauseLive posts this with a 3-minute delay and resumeLive cancels it. If it runs while RTP
     * is still connecting or living, it ends the session through stopLive.
     */
    private Runnable backgroundStopSopCast = new Runnable() {
        @Override
        public void run() {
            if (mState == RTPLiveState.CONNECTING || mState == RTPLiveState.LIVING) {
                LiveRtpLog.d("Background stop Live");
                stopLive();
            }
        }
    };

    /**
     * Sends a ReportModule status report every ROTATION_TIME while RTP is LIVING and reschedules
     * itself. The chain ends at the first run that finds another state, no stream info or no
     * engine; stopLive also removes it.
     */
    private Runnable liveStatusTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != RTPLiveState.LIVING || mStreamInfo == null || mPublishEngine == null) {
                return;
            }

            // The send kbps and sdkVersion values are read from the engine at each tick, so every
            // report reflects the current rate.
            ReportModule.LiveStatusTimer(
                    mContext,
                    (String) mPublishEngine.getParam("sdkVersion"),
                    "AndroidSDK",
                    String.valueOf(mStreamInfo.getUserId()),
                    genLiveSessionId(),
                    Integer.valueOf(mStreamInfo.getAppId()),
                    mStreamInfo.getAlias(),
                    (Integer) mPublishEngine.getParam("send kbps"),
                    getCameraName()
            );
            mHandler.postDelayed(liveStatusTimerRunnable, ROTATION_TIME);
        }
    };

    /**
     * Controller-side handling of RTP engine events. mYKPublishEngineListener calls it after the
     * optional user mRtpEventListener. It turns each event into OnLiveListener calls on mHandler,
     * AppMonitor posts on mAPMHandler and ReportModule reports.
     */
    private LFRtpLiveEventListener mLiveCallback = new LFRtpLiveEventListener() {
        @Override
        public void onConnecting(int msgid, String content) {
            if (mLiveListener != null) {
                // The listener call is moved onto mHandler, so for this event the app's listener
                // runs on the LFWorkThread rather than the engine's callback thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onConnecting();
                    }
                });
            }
        }

        @Override
        public void onLiving(int msgid, String content) {
            // The first living event of a session commits MONITOR1; resetParamsInternal clears the
            // flag at the next startLive.
            if (!mReportStartUpload) {
                mReportStartUpload = true;
                if (!mDisableAPM) {
                    mAPMHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportMONITOR1();
                        }
                    });
                }
            }

            // Starts the 5-second MONITOR2 loop once. stopLive ends it through
            // removeCallbacksAndMessages on mAPMHandler.
            if (!mIsReportLiving) {
                mIsReportLiving = true;
                if (!mDisableAPM) {
                    mAPMHandler.postDelayed(mAPMLivingRunnable, 5000);
                }
            }

            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // State is checked again on mHandler because stopLive or onError may have
                        // changed it between the post and the run. This keeps onLiving from
                        // reaching a listener after the session ended.
                        if (mState == RTPLiveState.CONNECTING || mState == RTPLiveState.LIVING) {
                            mLiveListener.onLiving();
                        }
                    }
                });
            }
            if (mPublishEngine != null) {
                // The success report uses the engine's receiver ip and UDP port as ip:port, with
                // mStreamInfo supplying user, app and alias. setStreamInfo must therefore have
                // run, which startLive already requires.
                ReportModule.StartLiveSuccess(
                        mContext,
                        (String) mPublishEngine.getParam("sdkVersion"),
                        "AndroidSDK",
                        String.valueOf(mStreamInfo.getUserId()),
                        genLiveSessionId(),
                        Integer.valueOf(mStreamInfo.getAppId()),
                        mStreamInfo.getAlias(),
                        mPublishEngine.getParam("receiverIp") + ":" + mPublishEngine.getParam("receiverUdpPort"),
                        getCameraName()
                );
            }
            // The first status report follows ROTATION_TIME after this living event; the runnable
            // then reschedules itself.
            mHandler.postDelayed(liveStatusTimerRunnable, ROTATION_TIME);
        }

        @Override
        public void onReconnecting(int msgid, String content) {
            // Only the first reconnecting event of a retry sets the anchor. Repeated reconnecting
            // events before a relive keep the earlier start time, so the whole outage is measured.
            if (mRetryBeginAnchorMs == 0) {
                mRetryBeginAnchorMs = System.currentTimeMillis();
            }

            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Net status is forced to invalid just before the reconnecting notice, in
                        // the same posted task.
                        mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_INVALID);
                        mLiveListener.onReconnecting();
                    }
                });
            }
        }

        @Override
        public void onReliving(int msgid, String content) {
            if (!mReportStartUpload) {
                mReportStartUpload = true;
                if (!mDisableAPM) {
                    mAPMHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportMONITOR1();
                        }
                    });
                }
            }

            if (!mIsReportLiving) {
                mIsReportLiving = true;
                if (!mDisableAPM) {
                    mAPMHandler.postDelayed(mAPMLivingRunnable, 5000);
                }
            }

            // Example: onReconnecting set the anchor at t=10000 ms and the relive arrives at
            // t=13500 ms, so 3500 ms is added to mRetryDurationMs and the anchor returns to 0 for
            // the next outage.
            mReLivingTimes ++;
            mRetryDurationMs += System.currentTimeMillis() - mRetryBeginAnchorMs;
            mRetryBeginAnchorMs = 0;
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onReLiving();
                    }
                });
            }
        }

        @Override
        public void onError(final int msgid, String content) {
            // The error code passed to the listener is the engine event code itself, for example
            // 10004 for a broken live server.
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onError(msgid);
                    }
                });
            }

            // The server address is reported as ip:udpPort only when the engine has a non-empty
            // receiver ip; otherwise an empty address is sent.
            if (mPublishEngine != null) {
                String upload_svr_addr = "";
                String rtp_upload_ip = (String)mPublishEngine.getParam("receiverIp");
                if (!TextUtils.isEmpty(rtp_upload_ip)) {
                    upload_svr_addr = rtp_upload_ip + ":"
                            + mPublishEngine.getParam("receiverUdpPort");
                }
                ReportModule.StartLiveFail(
                        mContext,
                        (String) mPublishEngine.getParam("sdkVersion"),
                        "AndroidSDK",
                        String.valueOf(mStreamInfo.getUserId()),
                        genLiveSessionId(),
                        Integer.valueOf(mStreamInfo.getAppId()),
                        mStreamInfo.getAlias(),
                        upload_svr_addr,
                        content,
                        getCameraName()
                );
            }
            // Dropping to PREPARED makes liveStatusTimerRunnable and onVideoEstimate adaptation
            // stop at their next check. The engine reference is kept, so stopLive still performs
            // the full teardown.
            mState = RTPLiveState.PREPARED;
        }

        @Override
        public void onInfo(int i, String s) {
            // Reached for every engine event code at or above 22000. The code and text become the
            // error fields of a MONITOR3 (uploadingFail) commit.
            Log.i(LOG_TAG, "rtp onInfo: " + i + ", " + s);
			mErrorCode = i;
            mErrorMsg = s;
            if (!mDisableAPM) {
                mAPMHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportMONITOR3();
                    }
                });
            }
        }

        @Override
        public void onUploadScheduleComplete(int result, String msg) {
            // Stored only for reportExtraLog. On the path from mYKPublishEngineListener the result
            // argument is the event code 10006 itself, not a separate outcome value.
            mRTPScheduleComplete = true;
            mRTPScheduleResult = result;
            Log.i(LOG_TAG, "onUploadScheduleComplete: " + result + ", " + msg);
        }

        @Override
        public void onVideoEstimate(final int bps, final float loss, final int rtt) {
            // Estimates are stored for MONITOR2 and MONITOR3 even while paused or not yet living,
            // before the adaptation guard below.
            mRTT = rtt;
            mLossRate = loss;
            mBandwidthBps = bps;
            if (mLiveListener != null) {
                // Quality buckets by effective bitrate: 0 or less is invalid, up to 600000 bps is
                // bad, up to 1000000 bps is general, and anything higher is good. For example,
                // 750000 bps reports general. These calls run directly on the engine's callback
                // thread, not on mHandler.
                if (bps <= 0) {
                    mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_INVALID);
                } else if (bps > 0 && bps <= 600000) {
                    mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_BAD);
                } else if (bps > 600000 && bps <= 1000000) {
                    mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GENERAL);
                } else if (bps > 1000000) {
                    mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GOOD);
                }
            }

            // Encoder adaptation happens only while LIVING, not paused, and with an engine and
            // listener present; the work itself runs on mHandler.
            if (mLiveListener != null && mState == RTPLiveState.LIVING && !isPaused && mPublishEngine != null) {
                final int asyncBps = bps;
                final float asyncLoss = loss;
                final int asyncRtt = rtt;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero estimate leaves the encoder settings as they were.
                        if (asyncBps == 0) {
                            return;
                        }
                        // The active mode picks which limit set applies; interactive mode defaults
                        // to 400-1000 kbps and 10-18 fps.
                        int tmp_maxKbps = mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? mRtpUploadInteractiveMaxKbps : mRtpUploadMaxKbps;
                        int min_kbps = mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? mRtpUploadInteractiveMinKbps : mRtpUploadMinKbps;
                        int max_fps = mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? mRtpUploadInteractiveMaxFps : mRtpUploadMaxFps;
                        int min_fps = mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? mRtpUploadInteractiveMinFps : mRtpUploadMinFps;
                        // A configured encoder target can only lower the ceiling. For example, a
                        // target of 1000000 bps with a normal max of 1300 kbps gives a max of 1000
                        // kbps.
                        if (getVideoTargetBitPerSecond() > 0) {
                            tmp_maxKbps = Math.min(getVideoTargetBitPerSecond() / 1000, tmp_maxKbps);
                        }
                        int max_kbps = tmp_maxKbps;
                        // The estimate is clamped into [min,max] in bps. With the normal defaults,
                        // an estimate of 500000 becomes max(min(500000,1300000),800000)=800000,
                        // and an estimate of 2000000 becomes 1300000.
                        int targetBitrate = Math.max(Math.min(asyncBps, max_kbps * 1000), min_kbps * 1000);
                        setVideoBps(targetBitrate / 1000);
                        mVideoRealBps = targetBitrate;
                        // Fps scales with the bitrate's share of the ceiling and is then clamped
                        // to [min_fps,max_fps]. With 20/10 fps and 1300 kbps, 1040000 bps gives
                        // 20*1040000/1300000=16 fps, and 800000 bps gives 12.3, truncated to 12.
                        int fps = Math.max(Math.min(max_fps, (int)((float)max_fps * targetBitrate / (max_kbps * 1000))), min_fps);
                        int fps_calc = fps;
                        // If the encoder output fell more than 3 fps below the previously
                        // requested rate, 2 fps are added to the new request. For example,
                        // previous request 16, encoded 12 (below 13), newly calculated 16: the
                        // request becomes 18, which may exceed max_fps.
                        int last_encoded_fps = (Integer) mPublishEngine.getParam("video encoded fps");
                        if (last_encoded_fps < (mVideoLastSetEncodeFps - 3)) {
                            fps += 2;
                        }
                        // The value setVideoEncodeFps returns is reported under last_preview_fps.
                        int last_preview_fps = setVideoEncodeFps(fps);
                        mVideoRealFps = fps;
                        // The stored value includes any +2 catch-up, so the next comparison is
                        // made against what was actually requested.
                        mVideoLastSetEncodeFps = fps;
                        if (mStreamInfo != null) {
                            // Flipping the flag here sends the HTTP encoder report on every second
                            // adaptation only.
                            mRTPReportFlag = !mRTPReportFlag;
                            if (mRTPReportFlag) {
                                // The pool is rebuilt when clearThreadPool shut it down during an
                                // earlier stop.
                                if (mReportThreadPool == null || mReportThreadPool.isShutdown()) {
                                    mReportThreadPool = Executors.newFixedThreadPool(1);
                                }
                                // Values are copied into finals for the worker thread. encoder_fps
                                // instead reads mVideoLastSetEncodeFps when the request is built,
                                // so it can already reflect a later estimate.
                                final int asyncFpsCalc = fps_calc;
                                final int maxKbps = max_kbps;
                                final int minKbps = min_kbps;
                                final int maxFps = max_fps;
                                final int minFps = min_fps;
                                final int lastPreviewFps = last_preview_fps;
                                final int lastEncodedFps = last_encoded_fps;
                                mReportThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new OkHttpClient is built for each report, and the
                                        // call runs synchronously on the pool thread.
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        JSONObject roots = new JSONObject();
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("alias", mStreamInfo.getAlias());
                                            params.put("roomId", mStreamInfo.getRoomId());
                                            params.put("utdid", mUtdid);
                                            params.put("apiStack", getAPIStack());
                                            params.put("deviceid", mStreamInfo.getUserId());
                                            params.put("deviceInfo", CommonUtils.getOsVersionName());
                                            params.put("upload_host", mStreamInfo.getLapiIp());
                                            params.put("encoder_fps_calc", asyncFpsCalc);
                                            params.put("encoder_fps", mVideoLastSetEncodeFps);
                                            params.put("encoder_bitrate", targetBitrate);
                                            params.put("encoder_get_fps", mPublishEngine.getParam("video encoded fps"));
                                            params.put("encoder_get_bitrate", mPublishEngine.getParam("video encode bitrate"));
                                            // Capture and encoder status from the base pipeline is
                                            // merged into the same JSON object as the adaptation
                                            // values.
                                            reportCaptureState(params);
                                            reportEncoderState(params);
                                            params.put("packet_lost_rate", asyncLoss);
                                            params.put("effect_bitrate", asyncBps);
                                            params.put("effect_rtt", asyncRtt);
                                            params.put("ISINTERACTIVE", mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? "true" : "false");
                                            params.put("max_bps", (maxKbps * 1000));
                                            params.put("min_bps", (minKbps * 1000));
                                            params.put("max_fps", maxFps);
                                            params.put("min_fps", minFps);
                                            params.put("last_preview_fps", lastPreviewFps);
                                            params.put("last_encoded_fps", lastEncodedFps);
                                            params.put("direction", "upload");
                                            params.put("rtp_sdk_version", mPublishEngine.getParam("sdkVersion"));
                                            params.put("event", "ReportCategoryAndroidEncoderParams");

                                            // The body is wrapped in the same
                                            // {"EventCollect":[params]} envelope that reportEvent
                                            // uses.
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(params);
                                            roots.put("EventCollect", jsonArray);
                                            String root = roots.toString();

                                            RequestBody body = RequestBody.create(
                                                    MediaType.parse("application/json; charset=utf-8"),
                                                    root);
                                            Request request = new Request.Builder()
                                                    .url(GLOBALINFO_POST_URL)
                                                    .post(body)
                                                    .build();
                                            // The response body is logged only on success. Any
                                            // exception, including a network failure, is printed
                                            // and the report is dropped.
                                            Response response = okHttpClient.newCall(request).execute();
                                            if (response.isSuccessful()) {
                                                String res = response.body().string();
                                                if (res != null) {
                                                    LiveRtpLog.d(res);
                                                }
                                            }
                                            response.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * The single entry point for publish engine events of both transports. Codes 1 and 2 and the
     * 2xx and 34xxx errors go to the RTMP sender listener. Codes 10000-10006 go to the user RTP
     * listener first and then to mLiveCallback. Codes 10007-10009 carry JSON payloads for the
     * monitor reports.
     */
    private YKPublishEngineListener mYKPublishEngineListener = new YKPublishEngineListener() {
        @Override
        public void onLiveEvent(int i, String s, Map<String,Object> param) {
            Log.i(LOG_TAG, "on live event " + i);
            switch (i) {
                case 1: //RTMP connecting
                    mSenderListener.onConnecting();
                    break;
                case 2: //RTMP connected
                    mSenderListener.onConnected();
                    break;
                // Every one of these RTMP send errors goes into the same reconnect-or-fail
                // decision in onSendMediaDataError.
                case 203:
                case 204:
                case 205:
                case 206:
                case 34000:
                case 34001:
                case 34002:
                case 34003:
                case 34004:
                case 34005:
                    mSenderListener.onSendMediaDataError(i);
                    break;

                case 10000: //RTP start connect server
                {
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onConnecting(i, s);
                    }
                    mLiveCallback.onConnecting(i, s);
                    break;
                }
                case 10001: //RTP connect and living
                {
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onLiving(i, s);
                    }
                    mLiveCallback.onLiving(i, s);
                    break;
                }
                case 10002: //RTP reconnecting
                {
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onReconnecting(i, s);
                    }
                    mLiveCallback.onReconnecting(i, s);
                    break;
                }
                case 10003: //RTP reconnect and living
                {
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onReliving(i, s);
                    }
                    mLiveCallback.onReliving(i, s);
                    break;
                }
                case 10004: //RTP live server broken
                {
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onError(i, s);
                    }
                    mLiveCallback.onError(i, s);
                    break;
                }
                case 10005: //RTP video estimate
                    // The three estimate values are unboxed from the param map as Integer, Float
                    // and Integer, so this case depends on the engine supplying all three keys.
                    final Map<String, Object> asyncparam= param;
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onVideoEstimate((Integer)asyncparam.get("effect bitrate"), (Float)asyncparam.get("packet lost rate"), (Integer)asyncparam.get("rtt ms"));
                    }
                    mLiveCallback.onVideoEstimate((Integer)asyncparam.get("effect bitrate"), (Float)asyncparam.get("packet lost rate"), (Integer)asyncparam.get("rtt ms"));
                    break;
                case 10006: //RTP upload schedule complete
                    if (mRtpEventListener != null) {
                        mRtpEventListener.onUploadScheduleComplete(i, s);
                    }
                    mLiveCallback.onUploadScheduleComplete(i, s);
                    break;
                case 10007: //RTP schedule monitor info
                    // The payload string is JSON that the report method parses. A parse failure is
                    // caught and logged there, and nothing is committed.
                    reportMonitorSchedule(s);
                    break;
                case 10008: //RTP put sdp monitor info
                    reportMonitorSdp(s);
                    break;
                case 10009: //RTP time cost monitor info
                    reportMonitorTimecost(s);
                    break;
                default:
                    break;
            }
            // Independently of the switch, any code at or above 22000 is also forwarded as info
            // and commits a MONITOR3 report. This includes the 34xxx RTMP send errors handled
            // above.
            if (i >= 22000) {
                if (mRtpEventListener != null) {
                    mRtpEventListener.onInfo(i, s);
                }
                mLiveCallback.onInfo(i, s);
            }
        }
    };

    /**
     * Starts the LFWorkThread and LiveSDK_APM handler threads and registers the AppMonitor points
     * before any report can be posted. Both threads live until releaseLive quits their loopers.
     */
    public LFLiveController(Context context) {
        super(context);
        mContext = context;
        mLiveState = LiveControllerState.INIT;
        mHandlerThread = new HandlerThread("LFWorkThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Registers the seven monitor points that the report methods below commit to.
        LFLiveAPM.registerMONITOR1();
        LFLiveAPM.registerMONITOR2();
        LFLiveAPM.registerMONITOR3();
        LFLiveAPM.registerMONITOR4();
        LFLiveAPM.registerMonitorSchedule();
        LFLiveAPM.registerMonitorPutSdp();
        LFLiveAPM.registerMonitorTimeCost();
        mAPMThread = new HandlerThread("LiveSDK_APM");
        mAPMThread.start();
        mAPMHandler = new Handler(mAPMThread.getLooper());
    }

    /**
     * Generates a UUID on first use and returns that same value for the rest of this controller's
     * life.
     */
    private String genLiveSessionId() {
        if (!mLiveSessionId.isEmpty()) {
            return mLiveSessionId;
        }
        mLiveSessionId = UUID.randomUUID().toString();
        return mLiveSessionId;
    }

    /**
     * RTP start requires a non-empty app id, token, alias and lapi address; user id and room id
     * are not checked.
     */
    private boolean checkStreamInfo() {
        return (mStreamInfo != null)
                && !TextUtils.isEmpty(mStreamInfo.getAppId())
                && !TextUtils.isEmpty(mStreamInfo.getToken())
                && !TextUtils.isEmpty(mStreamInfo.getAlias())
                && !TextUtils.isEmpty(mStreamInfo.getLapiIp());
    }

    /**
     * Failure path for startLive and connectRtpServer. It records the error, posts MONITOR3 and
     * sends a ReportModule failure when an engine exists. Unlike the engine callbacks, it calls
     * the listener synchronously on the caller's thread.
     */
    private void reportLivingError(final int errCode, final String errMsg) {
        mErrorCode = errCode;
        mErrorMsg = errMsg;
        if (!mDisableAPM) {
            mAPMHandler.post(new Runnable() {
                @Override
                public void run() {
                    reportMONITOR3();
                }
            });
        }

        if (mLiveListener != null) {
            mLiveListener.onError(errCode);
        }

        // On a first start the engine does not exist yet, so failures found before it is created
        // skip the ReportModule report.
        if (mPublishEngine != null) {
            String upload_svr_addr = "";
            String rtp_upload_ip = (String)mPublishEngine.getParam("receiverIp");
            if (!TextUtils.isEmpty(rtp_upload_ip)) {
                upload_svr_addr = rtp_upload_ip + ":"
                        + mPublishEngine.getParam("receiverUdpPort");
            }
            ReportModule.StartLiveFail(
                    mContext,
                    (String) mPublishEngine.getParam("sdkVersion"),
                    "AndroidSDK",
                    String.valueOf(mStreamInfo.getUserId()),
                    genLiveSessionId(),
                    Integer.valueOf(mStreamInfo.getAppId()),
                    mStreamInfo.getAlias(),
                    upload_svr_addr,
                    errMsg,
                    getCameraName()
            );
        }
    }

    /**
     * Starts the base capture and encode pipeline and marks the session LIVING. If isPaused is
     * set, the base is paused again straight away so it matches that flag.
     */
    private void startSopCast() {
        super.start(true);
        mState = RTPLiveState.LIVING;
        if (isPaused) {
            super.pause();
        }
    }

    /**
     * Fails with 41000 when no engine exists. Otherwise it sends audio frame and proxy settings to
     * the engine, starts the engine, and then starts the local pipeline.
     */
    private void connectRtpServer() {
        if (mPublishEngine == null) {
            reportLivingError(41000, "mLiveEngine is null.");
        } else {
            if (mLiveListener != null) {
                mLiveListener.onConnecting();
            }

            Map<String, Object> params = new ArrayMap<>();
            params.put("audioSampleRate", mAudioConfiguration.frequency);
            // The audio sample rate follows the configured frequency, 48000 from setStreamInfo,
            // with 1024 samples per frame.
            params.put("audioFrameSize", 1024);
            // These return the system-wide default proxy. When there is none (null host or port
            // -1), an empty address and port 0 are sent instead.
            String proxyAddr = Proxy.getDefaultHost();
            short proxyPort = (short) Proxy.getDefaultPort();
            if (proxyAddr != null && proxyPort != -1) {
                params.put("proxyAddress", proxyAddr);
                params.put("proxyPort", proxyPort);
            } else {
                params.put("proxyAddress", "");
                params.put("proxyPort", (short)0);
            }

            String osInfo = CommonUtils.getOsVersion();
            params.put("engine os version",osInfo);
            mPublishEngine.setParam(params);
            mPublishEngine.start();
            startSopCast();
        }
    }

    /**
     * shutdown lets a report already queued finish but accepts no new ones. Nulling the field
     * makes onVideoEstimate build a fresh pool in the next session.
     */
    private void clearThreadPool() {
        if (mReportThreadPool != null) {
            if (!mReportThreadPool.isShutdown()) {
                mReportThreadPool.shutdown();
            }
            mReportThreadPool = null;
        }
    }

    /**
     * Stored as the cache that getRTPUploadParams refreshes. Only its address fields are
     * overwritten later; its FEC and NACK values are kept.
     */
    public void setRTPUploadParams(LFRtpLiveAdvancedParams params) {
        mUploadParams = params;
    }

    /**
     * With an engine, the first call builds a params object from the engine, including FEC and
     * NACK values. Later calls refresh only the ip, ports and stream id. Without an engine it
     * returns whatever is cached, which may be null.
     */
    public LFRtpLiveAdvancedParams getRTPUploadParams() {
        if (mPublishEngine != null) {
            String ip = (String)mPublishEngine.getParam("receiverIp");
            // Ports pass through String.valueOf, so a port the engine lacks comes back as the text
            // null.
            String httpport = String.valueOf(mPublishEngine.getParam("receiverHttpPort"));
            String tcpport = String.valueOf(mPublishEngine.getParam("receiverTcpPort"));
            String udpport = String.valueOf(mPublishEngine.getParam("receiverUdpPort"));
            int fecrtpcount = (Integer) mPublishEngine.getParam("fecRtpCount");
            int fecinterleavepackageval = (Integer) mPublishEngine.getParam("fecInterleavePackageVal");
            int maxnacklstssize = (Integer) mPublishEngine.getParam("maxNackListSize");
            int maxpacketage = (Integer) mPublishEngine.getParam("maxPacketAge");
            String streamid = (String)mPublishEngine.getParam("streamId");

            if (mUploadParams == null) {
                mUploadParams = new LFRtpLiveAdvancedParams(ip, udpport, tcpport, httpport, streamid, fecrtpcount, fecinterleavepackageval, maxnacklstssize, maxpacketage);
                return mUploadParams;
            }
            mUploadParams.setUploadIp(ip);
            mUploadParams.setUploadHttpPort(httpport);
            mUploadParams.setUploadTcpPort(tcpport);
            mUploadParams.setUploadUdpPort(udpport);
            mUploadParams.setUploadStreamId(streamid);
        }
        return mUploadParams;
    }

    /**
     * Copies the engine's latest send report field by field into the caller's object and returns
     * that object. With no engine or no report, the object comes back unchanged.
     */
    public SendReport getRTPSendReport(SendReport sendreport) {
        if (mPublishEngine != null) {
            SendReport report = (SendReport) mPublishEngine.getParam("send report");
            if (report != null) {
                sendreport.effect_bitrate = report.effect_bitrate;
                sendreport.frac_lost_packet_count = report.frac_lost_packet_count;
                sendreport.packet_lost_rate = report.packet_lost_rate;
                sendreport.rtt_ms = report.rtt_ms;
                sendreport.total_bitrate = report.total_bitrate;
                sendreport.total_rtp_packet_count = report.total_rtp_packet_count;
                sendreport.total_sendbytes = report.total_sendbytes;
                sendreport.total_lost_packet_count = report.total_lost_packet_count;
            }
        }
        return sendreport;
    }

    /**
     * Read only when startLive creates the RTP engine, so it must be set before startLive to take
     * effect.
     */
    public void setRTPLogLevel(int level) {
        mLogLevel = level;
    }

    /**
     * Optional user listener for RTP events; mYKPublishEngineListener calls it before the
     * controller's own mLiveCallback handling.
     */
    public void setRTPEventListener(LFRtpLiveEventListener listener) {
        mRtpEventListener = listener;
    }

    /**
     * Stored only; no code here reads it.
     */
    public void setRTPLocalVideo(boolean isEnable) {
        mIsEnableLocalVideo = isEnable;
    }

    public void setRTPLapiVersion(int version) {
        mLapiVersion = version;
    }

    //rtmp
    class TimerTaskDoSample extends TimerTask {
        public void run()
        {
            Log.w(LOG_TAG, "TimerTaskDoSample running\n");
            doSample();
        }
    };

    /**
     * One per-second RTMP sample. Only sendSpeedStatus feeds doQualityControl: it is 1 when encode
     * speed is at most 80% of send speed, and 0 otherwise.
     */
    public class RTMPSampleItem {
        int sendSpeed;
        int encodeSpeed;
        int sendListSize;
        int sendSpeedStatus;
    };

    boolean mEnableMirror = true;
    boolean mIsLandScape = false;
    /**
     * Gates the RTMP sampling timer. setStreamInfo clears it when the extra param
     * stream_adaptive_switch is the text false.
     */
    boolean mEnableAdaptive = true;

    /**
     * Tells the first RTMP connect of a session (onLiving) apart from later ones (onReLiving);
     * resetParamsInternal clears it.
     */
    private boolean mReportLiving = false;

    static int kSamplingInterval = 1;
    /**
     * Size of the sliding sample window. With 3, a window sum of 3 means every recent sample
     * showed the sender well ahead of the encoder.
     */
    static int kSamplingSize = 3;

    static int kQualityInterval = 3;
    static int kExcellentCondition = 2;

    /**
     * Buffered-duration thresholds in ms. Above 3000 the sampler works in reduce mode, and above
     * 30000 it also asks the engine to delete expired frames.
     */
    static int kMaxTimeLength = 30000;
    static int kMinTimeLength = 3000;

    static int kMaxFrameCount = 15;
    static int kMinFrameCount = 10;
    static int kMinRealFrameCount = 10;

    /**
     * RTMP worker thread, created on the first RTMP setStreamInfo and reused afterwards. It runs
     * the 10-second counter loop and the leave-channel report, and releaseLive quits it.
     */
    private HandlerThread mWorkHandlerThread = null;
    private Handler mWorkHandler = null;
    /**
     * Network state from the last connectivity broadcast; -1 until the first broadcast arrives.
     */
    private int mPrevNetworkStatus = -1;
    private boolean isConnected = false;
    private RTMPNetworkBroadcast mNetworkBroadcast = null;

    /**
     * Reported as networkType in the counter report; any connected state other than Wi-Fi is
     * labelled 4G.
     */
    private boolean mIsWifi = false;

    /**
     * Profile values that appear only in the join-channel report.
     */
    private int mVideoProfile = 30;
    private int mAudioProfile = 0;

    /**
     * RTMP targets last applied by doQualityControl. reportEncoderState falls back to the base
     * pipeline targets while these are still 0.
     */
    private int mVideoEncoderTargetBps = 0;
    private int mVideoEncoderTargetFps = 0;
    /**
     * Snapshot values that mReportRunnable refreshes every 10 s and reportCount sends.
     */
    private int mVideoSenderInputBps = 0;
    private int mVideoSenderOutputBps = 0;
    private int mAudioSenderInputBps = 0;
    private int mAudioSenderOutputBps = 0;
    private int mSendlistInputCount = 0;
    private int mSendlistOutputCount = 0;
    private int mSendlistLeftCount = 0;
    private int mNetworkBadCount = 0;
    private float mCpuUsage = 0.0f;
    private float mMemUsage = 0.0f;
    private float mMemSize = 0.0f;
    /**
     * Set when an RTMP upload starts. uploadTime in the leave-channel and extra-log reports is
     * measured from it, so for sessions with no RTMP start it stays 0 and uploadTime equals the
     * current epoch time.
     */
    private long mJoinChannelStartTs = 0;
    /**
     * Incremented for each scheduled RTMP restart and sent as reconnectCount; startLive resets it.
     */
    private int mReconnectCnt = 0;
    /**
     * Set on every RTMP connecting event; onConnected measures the connect or reconnect time cost
     * from it.
     */
    private long mConnectStartTs = 0;

    private int mCurrentSendSpeed = 0;
    /**
     * Engine-reported buffered send duration in ms from the latest sample; doQualityControl
     * compares it against the time thresholds.
     */
    private long mSendListTime = 0;
    private int mCurrentSendlist = 0;
    /**
     * Sliding window of at most kSamplingSize samples, recreated at every RTMP upload start.
     */
    private ArrayList<RTMPSampleItem> mSamples = null;

    /**
     * RTMP fps target. doQualityControl moves it by one or two steps per second, starting from the
     * maximum that setVideoEncoderRange sets.
     */
    private int mTargetFPS = 0;
    /**
     * True while mTargetFPS is at least 3 below the maximum; getNetStatus exposes it.
     */
    private boolean mIsNetTerrible = false;

    private Timer RTMPTimerDoSample = null;

    /**
     * Adaptation range from setVideoEncoderRange. mVideoMinFps stays 0 unless the RTMP branch of
     * setStreamInfo passes a minimum, because setVideoConfiguration reuses the current minimum.
     */
    int mVideoMinFps = 0;
    int mVideoMaxFps = 0;
    int mVideoMinKbps = 0;
    int mVideoMaxKbps = 0;

    /**
     * Floors for RTMP adaptation, which Orange may override at startLive. They apply even when the
     * configured range is lower.
     */
    int mRtmpEncodeMinKbps = 800;
    int mRtmpEncodeMinFps = 10;

    /**
     * RTMP counter loop on mWorkHandler. Every 10 s it snapshots engine and process counters and
     * sends reportCount. The first run comes 10 s after an upload start, and the leave-channel
     * task posted on stop removes it.
     */
    private Runnable mReportRunnable = new Runnable()
    {
        public void run() {
            mVideoSenderOutputBps = getVideoSenderOutBps();
            mAudioSenderOutputBps = getAudioSenderOutBps();
            mVideoSenderInputBps = getVideoSenderInputBps();
            mAudioSenderInputBps = getmAudioSenderInputBps();
            mSendlistInputCount = getmSendlistInputCount();
            mSendlistOutputCount = getmSendlistOutputCount();
            mSendlistLeftCount = getmSendlistLeftCount();
            mNetworkBadCount = getNetworkBadCount();
            mMemUsage = ReporterUtils.getAppMemoryUsageRatio(mContext.getApplicationContext());
            mMemSize = ReporterUtils.getAppMemorySize(mContext.getApplicationContext());

            // App CPU comes from ReporterUtils below API 26 and from LFLiveCpuUtils from API 26
            // on.
            if (android.os.Build.VERSION.SDK_INT < 26) {
                mCpuUsage = ReporterUtils.getAppCpuUsage();
            } else {
                mCpuUsage = LFLiveCpuUtils.getAppCpuRatio();
            }

            reportCount();
            // The loop reschedules itself before anything removes it, so a removal posted by a
            // stop only cancels the next pending run.
            mWorkHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Each engine counter getter returns 0 without an engine. With an engine, the value is unboxed
     * directly, so the engine must supply that key.
     */
    public int getNetworkBadCount() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("network bad count") : 0;
    }

    public int getVideoSenderInputBps() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("videoInputBps") : 0;
    }

    public int getVideoSenderOutBps() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("videoOutputBps") : 0;
    }

    public int getmAudioSenderInputBps() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("audioInputBps") : 0;
    }

    public int getAudioSenderOutBps() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("audioOutputBps") : 0;
    }

    public int getmSendlistInputCount() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("bufferInputCount") : 0;
    }

    public int getmSendlistOutputCount() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("bufferOutputCount") : 0;
    }

    public int getmSendlistLeftCount() {
        return (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("bufferLeftCount") : 0;
    }

    /**
     * True means the RTMP adapter has cut fps to at least 3 below the configured maximum.
     */
    public boolean getNetStatus() {
        return mIsNetTerrible;
    }

    /**
     * Stores the RTMP adaptation range and sets the fps target back to the maximum, so each new
     * configuration restarts adaptation from the top.
     */
    public void setVideoEncoderRange(int min_fps, int max_fps, int min_kbps, int max_kbps) {
        mVideoMaxFps = max_fps;
        mVideoMinFps = min_fps;
        mVideoMinKbps = min_kbps;
        mVideoMaxKbps = max_kbps;

        mTargetFPS = mVideoMaxFps;
    }

    /**
     * Orange may override size, fps, bitrate and key-frame interval, except for pipeline type 6.
     * The chosen fps and bitrate range become the adaptation range before the configuration goes
     * to the base pipeline.
     */
    @Override
    public void setVideoConfiguration(YKMFEVideoConfiguration videoConfiguration) {
        YKMFEVideoConfiguration configuration = updateVideoConfigFromOrange(videoConfiguration);
        if (configuration == null) {
            configuration = videoConfiguration;
        }
        // Only the maximum fps comes from the configuration; the minimum fps keeps its current
        // value.
        setVideoEncoderRange(mVideoMinFps, configuration.fps, configuration.minBps, configuration.maxBps);
        super.setVideoConfiguration(configuration);
    }

    @Override
    public void setLiveListener(OnLiveListener listener) {
        mLiveListener = listener;
    }

    /**
     * Must run before startLive. It selects the transport, installs encoder configurations, and
     * allocates transport resources: the worker thread and connectivity receiver for RTMP, or the
     * RTC engine for ARTP.
     */
    @Override
    public void setStreamInfo(StreamInfo streamInfo) {
        Log.i(LOG_TAG, "setStreamInfo start");
        // A missing utdid key keeps the value from any earlier call.
        String utdid = streamInfo.getExtraParams().get("utdid");
        if (utdid != null) {
            mUtdid = utdid;
        }

        mStreamInfo = streamInfo;
        mStreamType = streamInfo.getTypeOfStream();

        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("setStreamInfoRTP");

            // PREPARED is the only state from which startLive will begin an RTP session.
            mState = RTPLiveState.PREPARED;

            YKMFEAudioConfiguration audioConfiguration = new YKMFEAudioConfiguration.Builder().setFrequency(48000).build();
            setAudioConfiguration(audioConfiguration);

            // The encoder range spans both modes' limits. onVideoEstimate then clamps to the
            // active mode's subrange at runtime.
            int max_kbps = Math.max(mRtpUploadMaxKbps, mRtpUploadInteractiveMaxKbps);
            int min_kbps = Math.min(mRtpUploadMinKbps, mRtpUploadInteractiveMinKbps);
            int max_fps = Math.max(mRtpUploadMaxFps, mRtpUploadInteractiveMaxFps);
            YKMFEVideoConfiguration videoConfiguration = new YKMFEVideoConfiguration.Builder().setBps(min_kbps, max_kbps).setFps(max_fps).build();
            setVideoConfiguration(videoConfiguration);

            // A default upload address is used only when none was given and version 2 is selected;
            // LiveRtpConstant.UPLOAD_USE_HTTPS picks the scheme.
            if (streamInfo.getLapiIp().isEmpty() && mLapiVersion == 2) {
                if (LiveRtpConstant.UPLOAD_USE_HTTPS) {
                    mStreamInfo.setLapiIp("https://upload-api.example");
                } else {
                    mStreamInfo.setLapiIp("http://upload-api.example");
                }
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("setStreamInfoRTMP");

            // RTMP starts from the 360p limits in LFRtmpDiamondConfig. setVideoConfiguration,
            // possibly adjusted by Orange, sets the range first. The explicit setVideoEncoderRange
            // call after it overwrites that range with these constants, including the minimum fps.
            int min_kbps = LFRtmpDiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MIN;
            int max_kbps = LFRtmpDiamondConfig.VIDEOPROFILE_360P_UPLOAD_KBPS_MAX;
            int max_fps = LFRtmpDiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MAX;
            int min_fps = LFRtmpDiamondConfig.VIDEOPROFILE_360P_UPLOAD_FPS_MIN;

            YKMFEVideoConfiguration vconfig = new YKMFEVideoConfiguration.Builder().setBps(min_kbps, max_kbps).setFps(max_fps).build();
            YKMFEAudioConfiguration aconfig = new YKMFEAudioConfiguration.Builder().setChannelCount(1).setFrequency(48000).build();

            setAudioConfiguration(aconfig);
            setVideoConfiguration(vconfig);
            setVideoEncoderRange(min_fps, max_fps, min_kbps, max_kbps);
            // The initial encode fps is the unadjusted 360p maximum, applied before any Orange
            // override reaches the adaptation path.
            setVideoEncodeFps(vconfig.fps);

            String value = streamInfo.getExtraParams().get("stream_adaptive_switch");
            if (value != null && value.equals("false")) {
                mEnableAdaptive = false;
            }

            // Created once per controller. Later RTMP setStreamInfo calls reuse the existing
            // thread.
            if (mWorkHandler == null) {
                mWorkHandlerThread = new HandlerThread("LFRtmpWorkThread");
                mWorkHandlerThread.start();
                mWorkHandler = new Handler(mWorkHandlerThread.getLooper());
            }
            // Registered once. A registration failure is ignored, which leaves mIsWifi at false.
            if (mNetworkBroadcast == null) {
                try {
                    mNetworkBroadcast = new RTMPNetworkBroadcast();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    mContext.registerReceiver(mNetworkBroadcast, filter);
                } catch (Exception e) {

                }
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            appendAPIStack("setStreamInfoARTP");

            // ARTP only fetches the shared RTC engine here. If it is unavailable and a listener is
            // set, the listener receives 40006.
            mRtcEngine = YoukuRTCEngine.getInstance(mContext);
            if (mRtcEngine == null && mLiveListener != null) {
                mLiveListener.onError(40006);
                Log.e(LOG_TAG, "setStreamInfo mRtcEngine is null");
            }
        }
    }

    /**
     * Runs only from INIT. It refreshes Orange parameters, resets per-session counters, and
     * branches by transport. mLiveState moves to START before the RTP checks, so an RTP start that
     * fails a check stays in START, and stopLive must run before another startLive is accepted.
     */
    @Override
    public synchronized void startLive() {
        Log.i(LOG_TAG, "startLive start");

        // Orange config initialises before the state guard, so a rejected call still triggers it.
        RtpOrangeUtil.getInstance().initConfig();
        if (mLiveState != LiveControllerState.INIT) {
            LiveRtpLog.w("start live already!!!");
            return;
        }

        mLiveState = LiveControllerState.START;

        // Branches on mStreamType, so setStreamInfo must already have run for the right transport
        // limits to load.
        updateLiveParametersFromOrange();

        resetParamsInternal();

        mStartLiveAnchor = System.currentTimeMillis();

        mSessionId = UUID.randomUUID().toString();
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("startLiveRTP");
            // Requires an RTP setStreamInfo, or a previous stop, to have left the state PREPARED;
            // otherwise it fails with 40003.
            if (mState != RTPLiveState.PREPARED) {
                LiveRtpLog.w("Can not start living, because it has not initialized");
                reportLivingError(40003, "get upload url failed.");
                return;
            }

            // Base pipeline check codes 1-4 map to listener errors 11000, 12000, 12001 and 13000.
            // Any other non-zero result returns without an error report.
            int result = check();
            switch (result) {
                case 1: {
                    LiveRtpLog.w("Can not start living, because the camera have not open");
                    reportLivingError(11000, "The camera have not open");
                    break;
                }
                case 2: {
                    LiveRtpLog.w("Can not start living, because can not record the audio");
                    reportLivingError(12000, "Can not record the audio");
                    break;
                }
                case 3: {
                    LiveRtpLog.w("Can not start living, because the audio aec setting doesn't support");
                    reportLivingError(12001, "Doesn't support audio aec");
                    break;
                }
                case 4: {
                    LiveRtpLog.w("Can not start living, because of sdk version error");
                    reportLivingError(13000, "Android sdk version error.");
                    break;
                }
            }
            if (result != 0) {
                return;
            }

            if (!checkStreamInfo()) {
                LiveRtpLog.w("Can not start living, because stream info error");
                reportLivingError(40004, "Can not start living, because stream info error");
                return;
            }

            LiveRtpLog.d("Start Connecting");

            // The engine is created once per session. stopLive nulls it, so the next start builds
            // a fresh engine from the current token, alias and address, with the configured
            // maximum video bitrate as the starting rate.
            if (mPublishEngine == null) {
                Map<String, Object> initParams = new ArrayMap<>();
                initParams.put("token", mStreamInfo.getToken());
                initParams.put("alias", mStreamInfo.getAlias());
                initParams.put("lapiUrl", mStreamInfo.getLapiIp());
                initParams.put("videoBps", mVideoConfiguration.maxBps);
                initParams.put("logLevel", mLogLevel);
                initParams.put("appId", mStreamInfo.getAppId());
                initParams.put("deviceId", mStreamInfo.getUserId());
                initParams.put("context", mContext);
                initParams.put("LapiVersion", 2);
                initParams.put("extraParam", "");
                mPublishEngine = new YKPublishEngine("", mYKPublishEngineListener, initParams);
            }
            // The processor is bound to this engine and installed as the base pipeline's
            // processor; stopLive drops both together.
            if (mRtpProcessor == null) {
                mRtpProcessor = new LFRtpProcessor(mPublishEngine);
                setProcessor(mRtpProcessor);
            }
            mState = RTPLiveState.CONNECTING;
            isPaused = false;

            // Adaptation ceilings and the SEI switch go to the engine before connecting, and the
            // processor receives the same SEI setting.
            Map<String, Object> params = new ArrayMap<>();
            params.put("max kbps", mRtpUploadMaxKbps);
            params.put("max interactive kbps", mRtpUploadInteractiveMaxKbps);
            params.put("enable sei", mRtpSEIEnable);
            mPublishEngine.setParam(params);
            mRtpProcessor.setEnableSei(mRtpSEIEnable);
            Log.i(LOG_TAG, "rtp sei:" + mRtpSEIEnable);
            connectRtpServer();

            appendAPIStack("startLiveRTP1");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("startLiveRTMP");
            // mUploading blocks a second RTMP start. The sample window and net flag are reset for
            // the new upload.
            if (!mUploading) {
                mSamples = new ArrayList<RTMPSampleItem>();
                mIsNetTerrible = false;
                mUploading = true;
                String url = mStreamInfo.getLapiIp();
                // The RTMP engine takes its push URL from the lapi field, with no init params. An
                // existing processor is rebound to the engine rather than replaced.
                if (mPublishEngine == null) {
                    mPublishEngine = new YKPublishEngine(url, mYKPublishEngineListener, null);
                }
                if (mRtmpProcessor == null) {
                    mRtmpProcessor = new LFRtmpProcessor(mPublishEngine);
                    setProcessor(mRtmpProcessor);
                    // The capture listener is installed only when the processor is first created.
                    setCaptureListener(mCaptureListener);
                } else {
                    mRtmpProcessor.resetPublishEngine(mPublishEngine);
                }
                mPublishEngine.start();
                mRtmpProcessor.setSEIEnable(mRtmpSEIEnable);
                Log.i(LOG_TAG, "rtmp sei:" + mRtmpSEIEnable);
                Log.w(LOG_TAG, "start Living end");
                // The join report is sent first, and the counter loop first fires 10 s later. An
                // exception here, such as a missing worker handler, is printed and does not stop
                // the upload.
                try {
                    reportJoinChannel();
                    mJoinChannelStartTs = System.currentTimeMillis();
                    mWorkHandler.postDelayed(mReportRunnable, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appendAPIStack("startLiveRTMP1");
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            appendAPIStack("startLiveARTP");

            // The engine is fetched again at start, because setStreamInfo may have found none.
            mRtcEngine = YoukuRTCEngine.getInstance(mContext);
            if (mRtcEngine == null) {
                Log.e(LOG_TAG, "startLive mRtcEngine is null");
                return;
            }
            mRtcEngine.setPublishListener(mRtcEventListener);

            // ARTP video routes processed frames through the plugin listener into the engine as
            // external video, while audio-only turns video publishing off. Both leave screen and
            // simulcast publishing off, and stopLive reverses this by clearing the flags and
            // calling publish again.
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                setPluginListener(mPluginListener);
                mRtcEngine.configVideoPublish(true);
                mRtcEngine.setExternalVideoSource();
                startWithThirdPartyPushStream();
            } else {
                mRtcEngine.configVideoPublish(false);
            }
            mRtcEngine.configAudioPublish(true);
            mRtcEngine.configScreenPublish(false);
            mRtcEngine.configLocalSimulcastPublish(false);
            mRtcEngine.publish();
        }
    }

    /**
     * Runs only from a non-INIT state. It records the duration, commits MONITOR4 synchronously,
     * drops every pending APM task including the MONITOR2 loop, and then tears down the active
     * transport.
     */
    @Override
    public synchronized void stopLive() {
        Log.i(LOG_TAG, "stopLive start");
        if (mLiveState == LiveControllerState.INIT) {
            LiveRtpLog.w("stop live already!!!");
            return;
        }

        mLiveState = LiveControllerState.INIT;

        // Example: started at 1000000 ms and stopped at 1125500 ms gives 125 s after integer
        // division.
        mLiveDuration = (System.currentTimeMillis() - mStartLiveAnchor) / 1000;
        if (!mDisableAPM) {
            reportMONITOR4();
        }
        // Clearing mAPMHandler also discards MONITOR1 and MONITOR3 posts that have not run yet.
        mAPMHandler.removeCallbacksAndMessages(null);

        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("stopLiveRTP");
            // onError also sets PREPARED, but the engine still exists then, so the teardown below
            // still runs after an engine error.
            if (mState == RTPLiveState.PREPARED && mPublishEngine == null) {
                LiveRtpLog.d("have stop before, so needn't stop this time.");
                return;
            }

            LiveRtpLog.d("stop living");
            // PREPARED lets a later startLive pass its state check without calling setStreamInfo
            // again.
            mState = RTPLiveState.PREPARED;
            if (mPublishEngine != null)
                mPublishEngine.stop();
            // Cancels the status timer chain and any pending three-minute background stop.
            mHandler.removeCallbacks(liveStatusTimerRunnable);
            mHandler.removeCallbacks(backgroundStopSopCast);
            mHandler.removeCallbacks(null);
            ReportModule.StopReport();
            super.stop();
            clearThreadPool();
            // Cached params, engine and processor are dropped, so the next RTP start rebuilds
            // them.
            mUploadParams = null;
            mPublishEngine = null;
            mRtpProcessor = null;

            appendAPIStack("stopLiveRTP1");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("stopLiveRTMP");

            mIsNetTerrible = false;
            stopTimerDoSampler();
            Log.w(LOG_TAG, "Stop Living begin");
            // If mUploading is false, the upload is already stopped or never started, so only the
            // sampler timer is stopped.
            if (mUploading) {
                // Clears every pending task on mHandler, including queued listener notices and
                // delayed restart tasks from onSendMediaDataError.
                mHandler.removeCallbacksAndMessages(null);
                mUploading = false;

                // The processor stops before the base pipeline stops.
                mRtmpProcessor.stop();

                stop();

                mRtmpProcessor = null;
                mPublishEngine = null;
                Log.w(LOG_TAG, "Stop Living end");
                // Posting to the worker queues the leave report behind any counter report already
                // queued there, and then stops the 10-second loop.
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        reportLeaveChannel();
                        if (mReportRunnable != null && mReportRunnable != null)
                            mWorkHandler.removeCallbacks(mReportRunnable);
                    }
                });

                appendAPIStack("stopLiveRTMP1");
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            appendAPIStack("stopLiveARTP");

            // Without an RTC engine there is nothing to unpublish, and the method returns after
            // logging.
            if (mRtcEngine == null) {
                Log.e(LOG_TAG, "stopLive mRtcEngine is null");
                return;
            }

            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                setPluginListener(null);
                stopWithThirdPartyPushStream();
                mRtcEngine.configVideoPublish(false);
            }
            mRtcEngine.configAudioPublish(false);
            mRtcEngine.publish();
            mRtcEngine.unsetExternalVideoSource();
        }
    }

    /**
     * Moves START to PUASE. For RTP it pauses the pipeline only while connecting or living, and
     * arms a three-minute auto-stop. RTMP and ARTP change only the state flag.
     */
    @Override
    public synchronized void pauseLive() {
        if (mLiveState != LiveControllerState.START) {
            LiveRtpLog.w("not start live!!!");
            return;
        }

        mLiveState = LiveControllerState.PUASE;

        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("pauseLiveRTP");
            // The state flag is already PUASE when this early return skips the actual pause.
            if (mState != RTPLiveState.CONNECTING && mState != RTPLiveState.LIVING) {
                return;
            }
            LiveRtpLog.d("Pause Live");
            super.pause();
            isPaused = true;
            // 3 * 60 * 1000 = 180000 ms. The session is stopped if resumeLive does not cancel this
            // first.
            mHandler.postDelayed(backgroundStopSopCast, 3 * 60 * 1000);
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("pauseLiveRTMP");
        }
    }

    /**
     * Moves PUASE to START. For RTP it resumes the pipeline and cancels the auto-stop only while
     * connecting or living.
     */
    @Override
    public synchronized void resumeLive() {
        if (mLiveState != LiveControllerState.PUASE) {
            LiveRtpLog.w("not pause live!!!");
            return;
        }

        mLiveState = LiveControllerState.START;

        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("resumeLiveRTP");
            if (mState != RTPLiveState.CONNECTING && mState != RTPLiveState.LIVING) {
                return;
            }
            LiveRtpLog.d("Resume Live");
            super.resume();
            isPaused = false;
            mHandler.removeCallbacks(backgroundStopSopCast);
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("resumeLiveRTMP");
        }
    }

    /**
     * Each looper is quit by a task posted to its own queue, so work queued before release runs
     * first. quitSafely is used on API 18 and above, and quit below that. Not guarded by
     * mLiveState; once the loopers are gone, later posts to these handlers are dropped.
     */
    @Override
    public synchronized void releaseLive() {
        // Pending APM reports are cleared first, so only the quit task runs on that thread.
        mAPMHandler.removeCallbacksAndMessages(null);
        mAPMHandler.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mAPMHandler.getLooper().quitSafely();
                } else {
                    mAPMHandler.getLooper().quit();
                }
            }
        });
        mHandler.post(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mHandler.getLooper().quitSafely();
                } else {
                    mHandler.getLooper().quit();
                }
            }
        });
        if (mWorkHandler != null) {
            mWorkHandler.post(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mWorkHandler.getLooper().quitSafely();
                    } else {
                        mWorkHandler.getLooper().quit();
                    }
                }
            });
        }
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            appendAPIStack("releaseLiveRTP");
            // INIT is not accepted by startLive's RTP check, so a new RTP setStreamInfo is needed
            // after release.
            mState = RTPLiveState.INIT;
            super.release();
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("releaseLiveRTMP");
            stopTimerDoSampler();
            stop();
            super.release();
            // Unregisters the receiver that the RTMP branch of setStreamInfo registered; a failure
            // here is ignored.
            if (mNetworkBroadcast != null) {
                try {
                    mContext.unregisterReceiver(mNetworkBroadcast);
                } catch (Exception e) {

                }
                mNetworkBroadcast = null;
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            appendAPIStack("releaseLiveARTP");
            stop();
            super.release();
            mRtcEngine = null;
        }

    }

    /**
     * Records the mode for adaptation. For a running RTP engine it also pushes that mode's FEC,
     * NACK, drop-video and keyframe-redundancy values from LiveRtpConstant. Before the engine
     * exists only the mode is stored, and startLive does not push these values.
     */
    @Override
    public void setInteractiveMode(boolean isInteractive) {
        if (isInteractive) {
            mLivingMode = LFLiveEngineAdapter.INTERACTIVEMODE;
        } else {
            mLivingMode = LFLiveEngineAdapter.LIVEMODE;
        }
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP && mPublishEngine != null) {
            int fecrtpcount;
            int fecinterleavepackageval;
            int maxnacklstssize;
            int maxpacketage;
            int enabledropvideo;
            int videokeyframeredundancy;
            int enableinteractive;
            if (mLivingMode == LFLiveEngineAdapter.LIVEMODE) {
                fecrtpcount = LiveRtpConstant.UPLOAD_FEC_RTP_COUNT;
                fecinterleavepackageval = LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL;
                maxnacklstssize = LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE;
                maxpacketage = LiveRtpConstant.UPLOAD_MAX_PACKET_AGE;
                enabledropvideo = LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0;
                videokeyframeredundancy = LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY;
                enableinteractive = 0;
            } else {
                fecrtpcount = LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT;
                fecinterleavepackageval = LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL;
                maxnacklstssize = LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE;
                maxpacketage = LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE;
                enabledropvideo = LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0;
                videokeyframeredundancy = LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY;
                enableinteractive = 1;
            }
            Map<String, Object> params = new ArrayMap<>();
            params.put("fecRtpCount", fecrtpcount);
            params.put("fecInterleavePackageVal", fecinterleavepackageval);
            params.put("maxNackListSize", maxnacklstssize);
            params.put("maxPacketAge", maxpacketage);
            params.put("enable drop video", enabledropvideo);
            params.put("videoKeyframeRedundancy", videokeyframeredundancy);
            params.put("enable interactive", enableinteractive);
            params.put("liveMode", mLivingMode);
            mPublishEngine.setParam(params);
        }
    }

    /**
     * Handles three keys: interactive (mode switch plus the interactive counter), background flag,
     * and statistics disable. Values are parsed with Boolean.parseBoolean, so any text other than
     * true, in any letter case, means false.
     */
    @Override
    public void setExtraParameters(Map<String, String> params) {
        if (params != null) {
            try {
                String isInteractive = params.get(LFLiveConstants.LFLIVE_EXTRA_KEY.LFLIVE_KEY_INTERACTIVE.getKey());
                if (isInteractive != null) {
                    boolean isin = Boolean.parseBoolean(isInteractive);
                    setInteractiveMode(isin);
                    notifyInteractiveMode(isin);
                }

                String isBack = params.get(LFLiveConstants.LFLIVE_EXTRA_KEY.LFLIVE_KEY_BACKGROUND.getKey());
                if (isBack != null) {
                    boolean isbackground = Boolean.parseBoolean(isBack);
                    notifyBackground(isbackground);
                }

                String disableVPM = params.get(LFLiveConstants.LFLIVE_EXTRA_KEY.LFLIVE_KEY_DISABLE_VPM.getKey());
                if (disableVPM != null) {
                    boolean isDisable = Boolean.parseBoolean(disableVPM);
                    disableLiveStatistics(isDisable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each profile to the engine profile with the same size and frame rate; nothing happens
     * before the RTC engine exists. Width-first profiles map to the height-first engine profile
     * and ask the engine to swap width and height. Height-first ones map directly, and unlisted
     * ones use the engine default.
     */
    @Override
    public void setRtcVideoProfile(LFLiveYKRtcVideoProfiles profile) {
        if (mRtcEngine == null) {
            return;
        }

        switch (profile) {
            case YK_VIDEO_PROFILE_240_180_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_240P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_320_180_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_320P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_320_180_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_320P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_320_240_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_240_320P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_480_360_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_480P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_480_360_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_480P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_640_360_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_640P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_640_360_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_640P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_640_480_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_640_480_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_960_720_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_960_720_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_1280_720_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_1280P_15);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_1280_720_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_1280P_30);
                mRtcEngine.swapVideoWidthAndHeight(true);
                break;
            case YK_VIDEO_PROFILE_180_240_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_240P_15);
                break;
            case YK_VIDEO_PROFILE_180_320_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_320P_15);
                break;
            case YK_VIDEO_PROFILE_180_320_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_320P_30);
                break;
            case YK_VIDEO_PROFILE_240_320_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_240_320P_15);
                break;
            case YK_VIDEO_PROFILE_360_480_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_480P_15);
                break;
            case YK_VIDEO_PROFILE_360_480_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_480P_30);
                break;
            case YK_VIDEO_PROFILE_360_640_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_640P_15);
                break;
            case YK_VIDEO_PROFILE_360_640_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_360_640P_30);
                break;
            case YK_VIDEO_PROFILE_480_640_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_15);
                break;
            case YK_VIDEO_PROFILE_480_640_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_30);
                break;
            case YK_VIDEO_PROFILE_720_960_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_15);
                break;
            case YK_VIDEO_PROFILE_720_960_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30);
                break;
            case YK_VIDEO_PROFILE_720_1280_15:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_1280P_15);
                break;
            case YK_VIDEO_PROFILE_720_1280_30:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_1280P_30);
                break;
            default:
                mRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_Default);
                break;
        }
    }

    /**
     * Sends the controller's own fields plus the caller's pairs as one HTTP event. Caller keys
     * replace same-named fields, and pairs with a null key or value are skipped.
     */
    @Override
    public void reportExtraLog(Map<String, String> params) {
        if (params != null) {
            try {
                JSONObject jsonparams = new JSONObject();
                jsonparams.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
                jsonparams.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
                jsonparams.put("osVersion", CommonUtils.getOsVersionName());
                jsonparams.put("event", "ReportCategorySDKUploadRTPThirdReporter");
                // uploadTime is measured from the RTMP join timestamp, which only RTMP starts set.
                jsonparams.put("uploadTime", System.currentTimeMillis() - mJoinChannelStartTs);
                jsonparams.put("apiStack", getAPIStack());
                jsonparams.put("rtp_schedule_complete", mRTPScheduleComplete);
                jsonparams.put("rtp_schedule_result", mRTPScheduleResult);
                for (Map.Entry<String, String> pair : params.entrySet()) {
                    String key = pair.getKey();
                    String value = pair.getValue();
                    if (key != null && value != null) {
                        jsonparams.put(key, value);
                    }
                }
                reportEvent(jsonparams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No live bandwidth figure is exposed here; callers always get -1.
     */
    @Override
    public int getCurrentNetBandwidthKbps() {
        return -1;
    }

    /**
     * Applies only to a running RTP engine and is not stored for later. The connect timeout is
     * fixed at 10 s; only the reconnect timeout comes from the caller.
     */
    @Override
    public void setRTPReconnectTimeoutMs(int timeout) {
        if (mPublishEngine != null) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uploadConnectTimeoutMs", 10000);
            params.put("uploadReconnectTimeoutMs", timeout);
            mPublishEngine.setParam(params);
        }
    }

    /**
     * RTMP: how long consecutive send errors may continue before the session fails. The window
     * starts at mRTMPReconnectAnchor, which the first error since the last successful connect
     * sets.
     */
    private long mRTMPReconnectTimeoutMs = 30000;
    private long mRTMPReconnectAnchor = 0;
    @Override
    public void setRTMPReconnectTimeoutMs(int timeout) {
        mRTMPReconnectTimeoutMs = timeout;
    }

    @Override
    public void disableLiveStatistics(boolean disable) {
        mDisableAPM = disable;
    }

    /**
     * Only sets the flag reported as backgroundMode; nothing is paused or stopped.
     */
    @Override
    public void notifyBackground(boolean isBackground) {
        mIsBackground = isBackground;
    }

    /**
     * Every true call counts one interaction for liveInteractiveTimes, including repeated true
     * calls.
     */
    @Override
    public void notifyInteractiveMode(boolean isInteractive) {
        mIsInteractive = isInteractive;
        if (isInteractive) {
            mInteractiveTimes ++;
        }
    }

    @Override
    public void notifyStartLiveByUser() {
        // DO NOTHING
    }

    @Override
    public void notifyStopLiveByUser() {
        // DO NOTHING
    }

    /**
     * Empty when no camera info is available; any facing other than front is reported as Back
     * camera.
     */
    public String getCameraName() {
        String cameraName = "";
        YKMFECameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            if (cameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraName = "Front camera";
            } else {
                cameraName = "Back camera";
            }
        }
        return cameraName;
    }

    /**
     * ARTP mutes the RTC microphone, while RTP and RTMP mute through the base pipeline.
     */
    @Override
    public void mute(boolean option) {
        if ((mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO)
                && mRtcEngine != null) {
            mRtcEngine.muteLocalMic(option);
        }
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP
                || mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            super.mute(option);
        }
    }

    /**
     * Orange namespace and keys for the SEI switches. An empty result means the current switch
     * value is kept.
     */
    private String SEI_SERVER_NAME = "android_garbeto_sopcast_sei";
    private String RTP_SEI_SWITCH = "rtp_sei_switch";
    private String RTMP_SEI_SWITCH = "rtmp_sei_switch";
    public String getRtpSEISwitch() {
        return OrangeConfig.getInstance().getConfig(SEI_SERVER_NAME, RTP_SEI_SWITCH, "");
    }
    public String getRtmpSEISwitch() {
        return OrangeConfig.getInstance().getConfig(SEI_SERVER_NAME, RTMP_SEI_SWITCH, "");
    }

    /**
     * RTMP start used by reStartLiveInternal. It matches the RTMP branch of startLive, but does
     * not set SEI and does not touch mLiveState or session counters.
     */
    private synchronized void startLiveInternal() {
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("startLiveRTMPInternal");

            if (!mUploading) {
                mSamples = new ArrayList<RTMPSampleItem>();
                mIsNetTerrible = false;
                mUploading = true;
                String url = mStreamInfo.getLapiIp();
                if (mPublishEngine == null) {
                    mPublishEngine = new YKPublishEngine(url, mYKPublishEngineListener, null);
                }
                if (mRtmpProcessor == null) {
                    mRtmpProcessor = new LFRtmpProcessor(mPublishEngine);
                    setProcessor(mRtmpProcessor);
                    setCaptureListener(mCaptureListener);
                } else {
                    mRtmpProcessor.resetPublishEngine(mPublishEngine);
                }
                mPublishEngine.start();

                Log.w(LOG_TAG, "start Living Internal end");
                try {
                    reportJoinChannel();
                    mJoinChannelStartTs = System.currentTimeMillis();
                    mWorkHandler.postDelayed(mReportRunnable, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appendAPIStack("startLiveRTMP1Internal");
            }
        }
    }

    /**
     * Counterpart used during restarts. Unlike stopLive, it also unregisters the connectivity
     * receiver; it records no duration and commits no MONITOR4.
     */
    private synchronized void stopLiveInternal() {
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            appendAPIStack("stopLiveRTMPInternal");

            mIsNetTerrible = false;
            stopTimerDoSampler();
            Log.w(LOG_TAG, "Stop Living Internal begin");
            if (mUploading) {
                mHandler.removeCallbacksAndMessages(null);
                mUploading = false;

                // The processor is stopped before the base stop, as in stopLive.
                mRtmpProcessor.stop();

                stop();

                mPublishEngine = null;
                mRtmpProcessor = null;

                Log.w(LOG_TAG, "Stop Living end");
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        reportLeaveChannel();
                        if (mReportRunnable != null && mReportRunnable != null)
                            mWorkHandler.removeCallbacks(mReportRunnable);
                    }
                });

                if (mNetworkBroadcast != null) {
                    try {
                        mContext.unregisterReceiver(mNetworkBroadcast);
                    } catch (Exception e) {

                    }
                    mNetworkBroadcast = null;
                }

                appendAPIStack("stopLiveRTMP1Internal");
            }
        }
    }

    /**
     * Per-session counters and flags reset at each startLive. Mode limits, SEI flags,
     * mLiveSessionId and user settings survive.
     */
    private void resetParamsInternal() {
        mAPMLogCounter = 0;
        mErrorCode = 0;
        mErrorMsg = "no error";
        mIsBackground = false;
        mIsInteractive = false;
        mInteractiveTimes = 0;
        mRTT = 0;
        mBandwidthBps = 0;
        mLossRate = 0.0f;
        mLiveDuration = 0;
        mRTPScheduleComplete = false;
        mRTPScheduleResult = -1;
        mRetryDurationMs = 0;
        mRetryBeginAnchorMs = 0;
        mReLivingTimes = 0;
        mRTMPReconnectAnchor = 0;
        mReconnectFlag = false;
        mReconnectCnt = 0;
        mIsReportLiving = false;
        mReportStartUpload = false;
        mReportLiving = false;
        mVideoRealBps = 0;
        mVideoRealFps = 0;
    }

    /**
     * Commits MONITOR2 every 5 s on mAPMHandler until stopLive or releaseLive clears that queue.
     */
    private Runnable mAPMLivingRunnable = new Runnable() {
        @Override
        public void run() {
            reportMONITOR2();
            mAPMHandler.postDelayed(this, 5000);
        }
    };

    /**
     * startUpload point, committed once per session. It captures encoder targets, the push URL and
     * system load at the moment of first going live.
     */
    private void reportMONITOR1() {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        mAPMLogCounter++;
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
        dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
        dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
        dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
        dimValues.setValue("sessionID", mSessionId);
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            // RTP reads the sdk version from the engine and RTMP uses the constant; ARTP leaves
            // the field unset.
            dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
        }
        dimValues.setValue("streamName", mStreamInfo.getAlias());

        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("liveType", "RTP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("liveType", "RTMP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
            dimValues.setValue("liveType", "ARTP_VIDEO");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            dimValues.setValue("liveType", "ARTP_AUDIO");
        }

        // The push URL is the lapi address for RTMP and the engine's SDP URL for RTP; ARTP leaves
        // it unset.
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("streamPushURL", mStreamInfo.getLapiIp());
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("streamPushURL", mPublishEngine != null ? (String) mPublishEngine.getParam("uploadSDPUrl") : "");
        }

        dimValues.setValue("videoFrameRate", String.valueOf(getVideoTargetFps()));
        dimValues.setValue("audioSampleRate", "16000");
        dimValues.setValue("videoSize", String.valueOf(getVideoEncodeEndTargetWidth()) + "x" + String.valueOf(getVideoEncodeEndTargetHeight()));
        dimValues.setValue("videoBitrate", String.valueOf(getVideoTargetBitPerSecond()));
        dimValues.setValue("videoCodec", "0");
        dimValues.setValue("videoCodecMode", "0");
        dimValues.setValue("audioCaptureFormat", "PCM_16BIT");
        dimValues.setValue("audioCodec", "AAC-LC");
        dimValues.setValue("audioBitrate", String.valueOf(getAudioEncoderTargetBitPerSecond()));

        dimValues.setValue("errorCode", String.valueOf(mErrorCode));
        dimValues.setValue("errorCodeMsg", mErrorMsg);
        dimValues.setValue("clientIp", LFLiveNetwork.getIPAddress(mContext));

        MeasureValueSet meValues = MeasureValueSet.create();
        meValues.setValue("logCounter", mAPMLogCounter);
        // CPU ratios come from LFLiveCpuUtils on API 26 and above, and from ReporterUtils below
        // that.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            meValues.setValue("sysCPU", LFLiveCpuUtils.getTotalCpuRatio());
            meValues.setValue("appCPU", LFLiveCpuUtils.getAppCpuRatio());
        } else {
            meValues.setValue("sysCPU", ReporterUtils.getTotalCpuUsage());
            meValues.setValue("appCPU", ReporterUtils.getAppCpuUsage());
        }
        meValues.setValue("sysMem", ReporterUtils.getAllMemoryUsageRatio(mContext));
        meValues.setValue("appMem", ReporterUtils.getAppMemoryUsageRatio(mContext));

        AppMonitor.Stat.commit("LiveSDK", "startUpload", dimValues, meValues);
    }

    /**
     * uploading point, committed every 5 s. It carries pipeline rates and delays from the base
     * plus per-transport send statistics. RTMP sends 0 for the RTCP, NACK and FEC counters it
     * lacks, and ARTP sends none of these.
     */
    private void reportMONITOR2() {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        mAPMLogCounter++;
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
        dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
        dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
        dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
        dimValues.setValue("sessionID", mSessionId);
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
        }
        dimValues.setValue("streamName", mStreamInfo.getAlias());
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("liveType", "RTP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("liveType", "RTMP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
            dimValues.setValue("liveType", "ARTP_VIDEO");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            dimValues.setValue("liveType", "ARTP_AUDIO");
        }

        // Set to 1 when the applied bitrate is positive and below 80% of the configured target.
        // For example, with a target of 1000000, an applied 700000 gives 1 and 850000 gives 0.
        dimValues.setValue("declineVideoBitrate", mVideoRealBps > 0 && mVideoRealBps < getVideoTargetBitPerSecond() * 0.8 ? "1" : "0");
        dimValues.setValue("backgroundMode", mIsBackground ? "1" : "0");
        dimValues.setValue("interactiveMode", mIsInteractive ? "1" : "0");
        dimValues.setValue("errorCode", String.valueOf(mErrorCode));
        dimValues.setValue("errorCodeMsg", mErrorMsg);
        dimValues.setValue("clientIp", LFLiveNetwork.getIPAddress(mContext));

        MeasureValueSet meValues = MeasureValueSet.create();
        meValues.setValue("logCounter", mAPMLogCounter);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            meValues.setValue("sysCPU", LFLiveCpuUtils.getTotalCpuRatio());
            meValues.setValue("appCPU", LFLiveCpuUtils.getAppCpuRatio());
        } else {
            meValues.setValue("sysCPU", ReporterUtils.getTotalCpuUsage());
            meValues.setValue("appCPU", ReporterUtils.getAppCpuUsage());
        }
        meValues.setValue("sysMem", ReporterUtils.getAllMemoryUsageRatio(mContext));
        meValues.setValue("appMem", ReporterUtils.getAppMemoryUsageRatio(mContext));
        meValues.setValue("videoCaptureFPS", getCameraPreviewFps());
        meValues.setValue("videoProcessTime", getVideoProcessDurationMs());
        meValues.setValue("videoEncodeFPS", getVideoEncodeInputFps());
        meValues.setValue("videoEncodedFPS", getVideoEncodeOutputFps());
        meValues.setValue("videoEncodedBitrate", getVideoEncodeOutputBps());
        meValues.setValue("videoTargetBitrate", mVideoRealBps);
        meValues.setValue("videoEncodeTime", getVideoEncodeDelayMs());
        meValues.setValue("audioCaptureFPS", getAudioRecorderFps());
        meValues.setValue("audioProcessTime", getAudioProcessDurationMs());
        meValues.setValue("audioEncodeFPS", getAudioEncodeOutputFps());
        meValues.setValue("audioCaptureSamplesPerFrame", getAudioRecorderSamplesPerFrame());
        meValues.setValue("audioEncodeTime", getAudioEncodeDelayMs());
        meValues.setValue("audioEncodeSamplesPerFrame", getAudioEncoderSamplesPerFrame());
        meValues.setValue("audioEncodedBitrate", getAudioEncodeOutputBps());
        // RTP fields come from the engine's SendReport, with every field 0 when no report is
        // available.
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            SendReport report = null;
            if (mPublishEngine != null) {
                report = (SendReport) mPublishEngine.getParam("send report");
            }
            meValues.setValue("sentAudioBitrate", (report != null) ? report.sentAudioBps : 0);
            meValues.setValue("remainingAudioBufferDuration", (report != null) ? report.remainingAudioBufferDuration : 0);
            meValues.setValue("sentAudioPack", (report != null) ? report.sentAudioPack : 0);
            meValues.setValue("nackAudioPack", (report != null) ? report.nackAudioPack : 0);
            meValues.setValue("fecAudioPack", (report != null) ? report.fecAudioPack : 0);
            meValues.setValue("sentAudioRtcpPack", (report != null) ? report.sentAudioRtcpPack : 0);
            meValues.setValue("recvAudioRtcpPack", (report != null) ? report.recvAudioRtcpPack : 0);
            meValues.setValue("sentVideoBitrate", (report != null) ? report.sentVideoBps : 0);
            meValues.setValue("remainingVideoBufferDuration", (report != null) ? report.remainingVideoBufferDuration : 0);
            meValues.setValue("sentVideoPack", (report != null) ? report.sentVideoPack : 0);
            meValues.setValue("nackVideoPack", (report != null) ? report.nackVideoPack : 0);
            meValues.setValue("fecVideoPack", (report != null) ? report.fecVideoPack : 0);
            meValues.setValue("sentVideoRtcpPack", (report != null) ? report.sentVideoRtcpPack : 0);
            meValues.setValue("recvVideoRtcpPack", (report != null) ? report.recvVideoRtcpPack : 0);
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            meValues.setValue("sentAudioBitrate", (mPublishEngine != null) ? ((Integer)mPublishEngine.getParam("audioOutputBps")) : 0);
            meValues.setValue("remainingAudioBufferDuration", (mPublishEngine != null) ? (Long)mPublishEngine.getParam("audio interval ms") : 0);
            meValues.setValue("sentAudioPack", (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("audio sent pack") : 0);
            meValues.setValue("nackAudioPack", 0);
            meValues.setValue("fecAudioPack", 0);
            meValues.setValue("sentAudioRtcpPack", 0);
            meValues.setValue("recvAudioRtcpPack", 0);
            meValues.setValue("sentVideoBitrate", (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("videoOutputBps") : 0);
            meValues.setValue("remainingVideoBufferDuration", (mPublishEngine != null) ? (Long)mPublishEngine.getParam("video interval ms") : 0);
            meValues.setValue("sentVideoPack", (mPublishEngine != null) ? (Integer)mPublishEngine.getParam("video sent pack") : 0);
            meValues.setValue("nackVideoPack", 0);
            meValues.setValue("fecVideoPack", 0);
            meValues.setValue("sentVideoRtcpPack", 0);
            meValues.setValue("recvVideoRtcpPack", 0);
        }
        meValues.setValue("RTT", mRTT);
        meValues.setValue("loseRate", mLossRate);
        meValues.setValue("bandwidth", mBandwidthBps);

        AppMonitor.Stat.commit("LiveSDK", "uploading", dimValues, meValues);
    }

    /**
     * uploadingFail point: a snapshot of the last recorded error with network estimates; buffer
     * durations are always sent as 0.
     */
    private void reportMONITOR3() {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        mAPMLogCounter++;
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
        dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
        dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
        dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
        dimValues.setValue("sessionID", mSessionId);
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
        }
        dimValues.setValue("streamName", mStreamInfo.getAlias());
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("liveType", "RTP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("liveType", "RTMP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
            dimValues.setValue("liveType", "ARTP_VIDEO");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            dimValues.setValue("liveType", "ARTP_AUDIO");
        }
        dimValues.setValue("videoCodec", "0");
        dimValues.setValue("videoCodecMode", "0");
        dimValues.setValue("audioCaptureFormat", "PCM_16BIT");
        dimValues.setValue("errorCode", String.valueOf(mErrorCode));
        dimValues.setValue("errorCodeMsg", mErrorMsg);
        dimValues.setValue("backgroundMode", mIsBackground ? "1" : "0");
        dimValues.setValue("interactiveMode", mIsInteractive ? "1" : "0");
        dimValues.setValue("clientIp", LFLiveNetwork.getIPAddress(mContext));

        MeasureValueSet meValues = MeasureValueSet.create();
        meValues.setValue("logCounter", mAPMLogCounter);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            meValues.setValue("sysCPU", LFLiveCpuUtils.getTotalCpuRatio());
            meValues.setValue("appCPU", LFLiveCpuUtils.getAppCpuRatio());
        } else {
            meValues.setValue("sysCPU", ReporterUtils.getTotalCpuUsage());
            meValues.setValue("appCPU", ReporterUtils.getAppCpuUsage());
        }
        meValues.setValue("sysMem", ReporterUtils.getAllMemoryUsageRatio(mContext));
        meValues.setValue("appMem", ReporterUtils.getAppMemoryUsageRatio(mContext));
        meValues.setValue("RTT", mRTT);
        meValues.setValue("loseRate", mLossRate);
        meValues.setValue("bandwidth", mBandwidthBps);
        meValues.setValue("remainingAudioBufferDuration", 0);
        meValues.setValue("remainingVideoBufferDuration", 0);

        AppMonitor.Stat.commit("LiveSDK", "uploadingFail", dimValues, meValues);
    }

    /**
     * uploadEnd point, committed from stopLive on the caller's thread. It carries the total
     * duration and the counts of relives and interactive switches.
     */
    private void reportMONITOR4() {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        mAPMLogCounter++;
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
        dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
        dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
        dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
        dimValues.setValue("sessionID", mSessionId);
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
        }
        dimValues.setValue("streamName", mStreamInfo.getAlias());
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            dimValues.setValue("liveType", "RTP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            dimValues.setValue("liveType", "RTMP");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
            dimValues.setValue("liveType", "ARTP_VIDEO");
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
            dimValues.setValue("liveType", "ARTP_AUDIO");
        }

        MeasureValueSet meValues = MeasureValueSet.create();
        meValues.setValue("logCounter", mAPMLogCounter);
        meValues.setValue("liveTime", mLiveDuration);
        meValues.setValue("liveReconnectTimes", mReLivingTimes);
        meValues.setValue("liveInteractiveTimes", mInteractiveTimes);

        AppMonitor.Stat.commit("LiveSDK", "uploadEnd", dimValues, meValues);
    }

    /**
     * Parses the engine's schedule JSON into LFScheduleInfo and commits rtpSchedule. Any
     * exception, from parsing or from a missing nested upload object, is logged and nothing is
     * committed.
     */
    private void reportMonitorSchedule(String params) {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        try {
            LFScheduleInfo info = com.alibaba.fastjson.JSONObject.parseObject(params, LFScheduleInfo.class);
            mAPMLogCounter++;
            DimensionValueSet dimValues = DimensionValueSet.create();
            dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
            dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
            dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
            dimValues.setValue("sessionID", mSessionId);
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
            }
            dimValues.setValue("streamName", mStreamInfo.getAlias());
            dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("liveType", "RTP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("liveType", "RTMP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                dimValues.setValue("liveType", "ARTP_VIDEO");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
                dimValues.setValue("liveType", "ARTP_AUDIO");
            }
            dimValues.setValue("streamId", info.streamId);
            dimValues.setValue("httpResponse", info.upload.httpResponse);
            dimValues.setValue("httpUrl", info.upload.url);

            MeasureValueSet meValues = MeasureValueSet.create();
            meValues.setValue("logCounter", mAPMLogCounter);

            AppMonitor.Stat.commit("LiveSDK", "rtpSchedule", dimValues, meValues);
        } catch (Exception e) {
            Log.e("LFLiveController", "reportMonitorSchedule exception:" + e);
        }
    }

    /**
     * Same pattern for the SDP JSON into LFSdpInfo, committing rtpPutSDP; the nested sdp object
     * supplies codec fields and the length measure.
     */
    private void reportMonitorSdp(String params) {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        try {
            LFSdpInfo info = com.alibaba.fastjson.JSONObject.parseObject(params, LFSdpInfo.class);
            mAPMLogCounter++;
            DimensionValueSet dimValues = DimensionValueSet.create();
            dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
            dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
            dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
            dimValues.setValue("sessionID", mSessionId);
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
            }
            dimValues.setValue("streamName", mStreamInfo.getAlias());
            dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("liveType", "RTP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("liveType", "RTMP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                dimValues.setValue("liveType", "ARTP_VIDEO");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
                dimValues.setValue("liveType", "ARTP_AUDIO");
            }
            dimValues.setValue("streamId", info.streamId);
            dimValues.setValue("av", info.sdp.av);
            dimValues.setValue("acodec", info.sdp.acodec);
            dimValues.setValue("vcodec", info.sdp.vcodec);
            dimValues.setValue("transProtocol", info.transProtocol);
            dimValues.setValue("uploaderIp", info.uploaderIp);

            MeasureValueSet meValues = MeasureValueSet.create();
            meValues.setValue("sdpLen", info.sdp.sdpLen);
            meValues.setValue("logCounter", mAPMLogCounter);

            AppMonitor.Stat.commit("LiveSDK", "rtpPutSDP", dimValues, meValues);
        } catch (Exception e) {
            Log.e("LFLiveController", "reportMonitorSdp exception:" + e);
        }
    }

    /**
     * Same pattern for the time-cost JSON into LFTimeCostInfo, committing rtpTimeCost with three
     * duration measures.
     */
    private void reportMonitorTimecost(String params) {
        if (mDisableAPM || mStreamInfo == null) {
            return;
        }
        try {
            LFTimeCostInfo info = com.alibaba.fastjson.JSONObject.parseObject(params, LFTimeCostInfo.class);
            mAPMLogCounter++;
            DimensionValueSet dimValues = DimensionValueSet.create();
            dimValues.setValue("uid", String.valueOf(mStreamInfo.getUserId()));
            dimValues.setValue("liveID", String.valueOf(mStreamInfo.getRoomId()));
            dimValues.setValue("screenID", String.valueOf(mStreamInfo.getScreenId()));
            dimValues.setValue("sessionID", mSessionId);
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("sdkVer", mPublishEngine != null ? (String) mPublishEngine.getParam("sdkVersion") : "");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("sdkVer", RTMP_SDK_VERSION);
            }
            dimValues.setValue("streamName", mStreamInfo.getAlias());
            dimValues.setValue("timestamp", String.valueOf(System.currentTimeMillis()));
            if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
                dimValues.setValue("liveType", "RTP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
                dimValues.setValue("liveType", "RTMP");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_VIDEO) {
                dimValues.setValue("liveType", "ARTP_VIDEO");
            } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_ARTP_AUDIO) {
                dimValues.setValue("liveType", "ARTP_AUDIO");
            }
            dimValues.setValue("streamId", info.streamId);
            dimValues.setValue("uploaderIp", info.uploaderIp);

            MeasureValueSet meValues = MeasureValueSet.create();
            meValues.setValue("startConsuming", info.startConsuming);
            meValues.setValue("sendSdpConsuming", info.sendSdpConsuming);
            meValues.setValue("initConsuming", info.initConsuming);
            meValues.setValue("logCounter", mAPMLogCounter);

            AppMonitor.Stat.commit("LiveSDK", "rtpTimeCost", dimValues, meValues);
        } catch (Exception e) {
            Log.e("LFLiveController", "reportMonitorTimecost exception:" + e);
        }
    }

    /**
     * Empty Orange values keep the current limits. One try covers each transport, so a non-numeric
     * value throws and skips the remaining keys of that transport.
     */
    private void updateLiveParametersFromOrange() {
        if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTP) {
            try {
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadMaxKbps().isEmpty()) {
                    mRtpUploadMaxKbps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadMaxKbps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadMinKbps().isEmpty()) {
                    mRtpUploadMinKbps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadMinKbps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadMaxFps().isEmpty()) {
                    mRtpUploadMaxFps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadMaxFps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadMinFps().isEmpty()) {
                    mRtpUploadMinFps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadMinFps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMaxKbps().isEmpty()) {
                    mRtpUploadInteractiveMaxKbps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMaxKbps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMinKbps().isEmpty()) {
                    mRtpUploadInteractiveMinKbps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMinKbps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMaxFps().isEmpty()) {
                    mRtpUploadInteractiveMaxFps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMaxFps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMinFps().isEmpty()) {
                    mRtpUploadInteractiveMinFps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtpUploadInteractiveMinFps());
                }
                if (!getRtpSEISwitch().isEmpty()) {
                    // Any number other than 1 turns RTP SEI off.
                    mRtpSEIEnable = Integer.parseInt(getRtpSEISwitch()) == 1 ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mStreamType == StreamInfo.STREAM_TYPE.STREAM_RTMP) {
            try {
                if (!LFLiveOrangeUtils.getInstance().getRtmpEncodeMinKbps().isEmpty()) {
                    mRtmpEncodeMinKbps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtmpEncodeMinKbps());
                }
                if (!LFLiveOrangeUtils.getInstance().getRtmpEncodeMinFps().isEmpty()) {
                    mRtmpEncodeMinFps = Integer.parseInt(LFLiveOrangeUtils.getInstance().getRtmpEncodeMinFps());
                }
                if (!getRtmpSEISwitch().isEmpty()) {
                    mRtmpSEIEnable = Integer.parseInt(getRtmpSEISwitch()) == 1 ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private YKMFEVideoConfiguration updateVideoConfigFromOrange(final YKMFEVideoConfiguration config) {
        // Returns null for pipeline type 6, so the caller keeps its own configuration. Each field
        // takes the Orange value only when it is positive and otherwise the given config's value.
        // A parse failure leaves that value and every later one at -1, so they fall back as well.
        YKMFEVideoConfiguration configuration = null;
        // pipeline 9: screen capture, landscape size
        if (getPipelineType() == 9) {
            int video_encoder_width = -1;
            int video_encoder_height = -1;
            int video_encoder_fps = -1;
            int video_encoder_bitrate = -1;
            int video_encoder_ifi = -1;
            try {
                if (!LFLiveOrangeUtils.getInstance().getScreenVideoEncoderWidth().isEmpty()) {
                    video_encoder_width = Integer.valueOf(LFLiveOrangeUtils.getInstance().getScreenVideoEncoderWidth());
                }
                if (!LFLiveOrangeUtils.getInstance().getScreenVideoEncoderHeight().isEmpty()) {
                    video_encoder_height = Integer.valueOf(LFLiveOrangeUtils.getInstance().getScreenVideoEncoderHeight());
                }
                if (!LFLiveOrangeUtils.getInstance().getScreenVideoEncoderFps().isEmpty()) {
                    video_encoder_fps = Integer.valueOf(LFLiveOrangeUtils.getInstance().getScreenVideoEncoderFps());
                }
                if (!LFLiveOrangeUtils.getInstance().getScreenVideoEncoderBitrate().isEmpty()) {
                    video_encoder_bitrate = Integer.valueOf(LFLiveOrangeUtils.getInstance().getScreenVideoEncoderBitrate());
                }
                if (!LFLiveOrangeUtils.getInstance().getScreenVideoEncoderIfi().isEmpty()) {
                    video_encoder_ifi = Integer.valueOf(LFLiveOrangeUtils.getInstance().getScreenVideoEncoderIfi());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            YKMFEVideoConfiguration.Builder builder = new YKMFEVideoConfiguration.Builder();
            if (video_encoder_width > 0 && video_encoder_height > 0) {
                // Example: Orange width 720 and height 1280 give setSize(1280,720) here, whichever
                // order they were configured in.
                builder.setSize(Math.max(video_encoder_width, video_encoder_height), Math.min(video_encoder_width, video_encoder_height));
            } else {
                builder.setSize(config.width, config.height);
            }
            if (video_encoder_fps > 0) {
                builder.setFps(video_encoder_fps);
            } else {
                builder.setFps(config.fps);
            }
            if (video_encoder_bitrate > 0) {
                // An Orange bitrate replaces the whole range, with a fixed lower bound of 400.
                builder.setBps(400, video_encoder_bitrate);
            } else {
                builder.setBps(config.minBps, config.maxBps);
            }
            if (video_encoder_ifi > 0) {
                builder.setIfi(video_encoder_ifi);
            } else {
                builder.setIfi(config.ifi);
            }
            configuration = builder.build();
        } else if (getPipelineType() != 6) {
            int video_encoder_width = -1;
            int video_encoder_height = -1;
            int video_encoder_fps = -1;
            int video_encoder_bitrate = -1;
            int video_encoder_ifi = -1;
            try {
                if (!LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderWidth().isEmpty()) {
                    video_encoder_width = Integer.valueOf(LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderWidth());
                }
                if (!LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderHeight().isEmpty()) {
                    video_encoder_height = Integer.valueOf(LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderHeight());
                }
                if (!LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderFps().isEmpty()) {
                    video_encoder_fps = Integer.valueOf(LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderFps());
                }
                if (!LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderBitrate().isEmpty()) {
                    video_encoder_bitrate = Integer.valueOf(LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderBitrate());
                }
                if (!LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderIfi().isEmpty()) {
                    video_encoder_ifi = Integer.valueOf(LFLiveOrangeUtils.getInstance().getShowtimeVideoEncoderIfi());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            YKMFEVideoConfiguration.Builder builder = new YKMFEVideoConfiguration.Builder();
            if (video_encoder_width > 0 && video_encoder_height > 0) {
                // Other pipelines force the smaller side first. For example, Orange 1280x720 gives
                // setSize(720,1280).
                builder.setSize(Math.min(video_encoder_width, video_encoder_height), Math.max(video_encoder_width, video_encoder_height));
            } else {
                builder.setSize(config.width, config.height);
            }
            if (video_encoder_fps > 0) {
                builder.setFps(video_encoder_fps);
            } else {
                builder.setFps(config.fps);
            }
            if (video_encoder_bitrate > 0) {
                builder.setBps(400, video_encoder_bitrate);
            } else {
                builder.setBps(config.minBps, config.maxBps);
            }
            if (video_encoder_ifi > 0) {
                builder.setIfi(video_encoder_ifi);
            } else {
                builder.setIfi(config.ifi);
            }
            configuration = builder.build();
        }
        return configuration;
    }

    /**
     * Only while adaptation is enabled. The null check keeps at most one timer, which first fires
     * 1 s after start and then once a second.
     */
    private void startTimerDoSampler() {
        if (mEnableAdaptive && RTMPTimerDoSample == null) {
            RTMPTimerDoSample = new Timer();
            RTMPTimerDoSample.schedule(new TimerTaskDoSample(), 1000, 1000);
        }
    }

    /**
     * Cancelling the timer also stops its pending sample task; nulling the field lets the next
     * connect start a new one.
     */
    private void stopTimerDoSampler() {
        if (RTMPTimerDoSample != null) {
            RTMPTimerDoSample.cancel();
            RTMPTimerDoSample = null;
        }
    }

    /**
     * With more than 3000 ms buffered, fps drops by one unless every sample in the window has
     * status 1, with mRtmpEncodeMinFps as the floor. Otherwise fps rises by one when at least two
     * samples have status 1, and by one more when the buffer is empty, capped at the maximum.
     */
    private void doQualityControl() {
        if (mSendListTime > kMinTimeLength) {
            int sum = 0;

            for (int i = 0; i < mSamples.size(); i++) {
                RTMPSampleItem temp = mSamples.get(i);
                sum += temp.sendSpeedStatus;
            }

            if (sum < kSamplingSize) {
                mTargetFPS--;
            }

            if (mTargetFPS < mRtmpEncodeMinFps) {
                mTargetFPS = mRtmpEncodeMinFps;
            }
        }
        else {
            int sum = 0;

            for (int i = 0; i < mSamples.size(); i++) {
                RTMPSampleItem temp = mSamples.get(i);
                sum += temp.sendSpeedStatus;
            }

            if (sum >= kSamplingSize - 1) {
                mTargetFPS++;
            }

            if ((mCurrentSendlist < 1) && (mSendListTime < 1)) {
                mTargetFPS++;
            }

            if (mTargetFPS > mVideoMaxFps) {
                mTargetFPS = mVideoMaxFps;
            }
        }

        // Bitrate scales with the fps fraction; the 0.001 keeps the division finite when
        // mVideoMaxFps is 0. Example: max 15 fps, max 1000 kbps, target 12 fps gives
        // 12/15.001*1000000=799946 bps, which the 800 kbps floor raises to 800000.
        float curVideoBitrate = (float) (mTargetFPS / (((float) mVideoMaxFps)+0.001));
        int tVideoBitrate = (int)(float)(curVideoBitrate * mVideoMaxKbps * 1000.0);
        int realTargetFPS = mTargetFPS;
        // The floor is applied to a copy, so mTargetFPS itself can sit below the minimum and climb
        // back from there.
        if (realTargetFPS < mRtmpEncodeMinFps) {
            realTargetFPS = mRtmpEncodeMinFps;
        }
        if (tVideoBitrate < (mRtmpEncodeMinKbps * 1000)) {
            tVideoBitrate = (mRtmpEncodeMinKbps * 1000);
        }
        setVideoEncodeFps(realTargetFPS);
        setVideoBps(tVideoBitrate / 1000);
        mVideoEncoderTargetBps = tVideoBitrate;
        mVideoEncoderTargetFps = realTargetFPS;
        mVideoRealBps = tVideoBitrate;
        mVideoRealFps = realTargetFPS;
        mBandwidthBps = tVideoBitrate;
        // Example with max 15: a target of 12 or lower marks the network terrible.
        if (mTargetFPS <= mVideoMaxFps - 3) {
            mIsNetTerrible = true;
        } else {
            mIsNetTerrible = false;
        }

        // Same buckets as the RTP path, but judged on the target bitrate rather than an estimate,
        // so the 800 kbps default floor never reports bad.
        if (mLiveListener != null) {
            if (tVideoBitrate <= 0) {
                mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_INVALID);
            } else if (tVideoBitrate > 0 && tVideoBitrate <= 600000) {
                mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_BAD);
            } else if (tVideoBitrate > 600000 && tVideoBitrate <= 1000000) {
                mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GENERAL);
            } else if (tVideoBitrate > 1000000) {
                mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GOOD);
            }
        }
    }

    /**
     * Runs on the timer thread. The engine is read once into a local, so a stop that nulls
     * mPublishEngine partway through does not affect this sample.
     */
    private void doSample() {
        YKPublishEngine engine = mPublishEngine;
        if (engine != null) {
            int encodeSpeed = getVideoEncodeOutputBps();
            getVideoEncodeOutputFps();
            int sendSpeed = (Integer) engine.getParam("videoOutputBps");
            mCurrentSendSpeed = sendSpeed;
            mSendListTime = (Long) engine.getParam("bufferIntervalMs");
            mCurrentSendlist = (Integer) engine.getParam("bufferLeftCount");

            RTMPSampleItem temp = new RTMPSampleItem();
            temp.sendSpeed = sendSpeed;
            temp.sendListSize = mCurrentSendlist;

            temp.sendSpeedStatus = 1;
            // Example: encode 600 kbps and send 700 kbps gives 600 > 560, so status 0; send 800
            // kbps gives 600 <= 640, so status 1.
            if (encodeSpeed > 0.8f * sendSpeed) {
                temp.sendSpeedStatus = 0;
            }
            mSamples.add(temp);

            // Keeps the window at kSamplingSize entries by dropping the oldest sample.
            if (kSamplingSize < mSamples.size()) {
                mSamples.remove(0);
            }

            doQualityControl();

            // Past 30 s of buffered data, the key deleteExpiredFrames is sent to the engine with
            // an empty value.
            if (mSendListTime > kMaxTimeLength) {
                Map<String, Object> param = new ArrayMap<>();
                param.put("deleteExpiredFrames", "");
                engine.setParam(param);
            }
        }
    }

    /**
     * Fire-and-forget: each event gets a new thread that posts {"EventCollect":[params]}
     * synchronously. The response body is read and discarded, and failures are printed and
     * dropped.
     */
    private void  reportEvent(final JSONObject params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(params);
                    JSONObject roots = new JSONObject();
                    roots.put("EventCollect", jsonArray);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), roots.toString());
                    Request request = new Request.Builder()
                            .url(GLOBALINFO_POST_URL)
                            .post(body)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        response.body().string();
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sent after a restart connects, with the ms from the connecting event to the connect.
     */
    private void reportRtmpReconnectSuccess(final long timeCost) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpReconnectSuccess");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("timeCost", timeCost);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent after the first connect of an upload, timed the same way.
     */
    private void reportRtmpConnectSuccess(final long timeCost) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpConnectSuccess");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("timeCost", timeCost);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent when a restart is scheduled, with the error code and the running restart count.
     */
    private void reportRtmpReconnect(String reason, int error_code, int count) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpReconnect");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("reconnectReason", reason);
            params.put("reconnectError", error_code);
            params.put("reconnectCount", count);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent by the capture listener's error path.
     */
    private void reportSenderError(String errorReason, String errorFrom, String errorProcess) {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpError");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("errorReason", errorReason);
            params.put("errorFrom", errorFrom);
            params.put("errorProcess", errorProcess);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent at every RTMP upload start, restarts included, with the profile and orientation fields.
     */
    private void reportJoinChannel() {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryAPPJoinChannel");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("videoProfile", mVideoProfile);
            params.put("audioProfile", mAudioProfile);
            params.put("isLandscape", mIsLandScape);
            params.put("isMirror", mEnableMirror);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent on RTMP stop and restart, with the api stack and the ms since the join timestamp.
     */
    private void reportLeaveChannel() {
        try {
            JSONObject params = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryAPPLeaveChannel");
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("apiStack", getAPIStack());
            params.put("uploadTime", System.currentTimeMillis() - mJoinChannelStartTs);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counter report with sender and performance sub-objects. CPU and memory ratios outside [0,1]
     * and a negative memory size are sent as -1.
     */
    private void reportCount() {
        try {
            JSONObject params = new JSONObject();
            JSONObject sender = new JSONObject();
            JSONObject performancer = new JSONObject();
            params.put("alias", mStreamInfo != null ? mStreamInfo.getAlias() : "");
            params.put("appId", mStreamInfo != null ? mStreamInfo.getAppId() : "");
            params.put("roomId", mStreamInfo != null ? mStreamInfo.getRoomId() : "");
            params.put("deviceIdString", mStreamInfo != null ? Long.toString(mStreamInfo.getUserId()) : "");
            params.put("utdid", mUtdid);
            params.put("osVersion", CommonUtils.getOsVersionName());
            params.put("event", "ReportCategoryUploadRtmpCounter");
            params.put("rtmp_use_alix_encoder", mRtmpUseAlixEncoder ? 1 : 0);
            params.put("rtmp_sdk_version", RTMP_SDK_VERSION);
            params.put("apiStack", getAPIStack());
            if (mCpuUsage >= 0.0f && mCpuUsage <= 1.0f) {
                params.put("cpuRatio", mCpuUsage);
            } else {
                params.put("cpuRatio", -1.0);
            }
            reportCaptureState(params);
            reportEncoderState(params);

            sender.put("videoInputBps", mVideoSenderInputBps);
            sender.put("videoOutputBps", mVideoSenderOutputBps);
            sender.put("audioInputBps", mAudioSenderInputBps);
            sender.put("audioOutputBps", mAudioSenderOutputBps);
            sender.put("bufferInputCount", mSendlistInputCount);
            sender.put("bufferOutputCount", mSendlistOutputCount);
            sender.put("bufferLeftCount", mSendlistLeftCount);
            sender.put("bufferToSendMs", mSendListTime);
            sender.put("networkBadCount", mNetworkBadCount);
            sender.put("networkType", (mIsWifi ? "wifi" : "4G"));

            if (mCpuUsage >= 0.0f && mCpuUsage <= 1.0f) {
                performancer.put("cpuUsageRatio", mCpuUsage);
            } else {
                performancer.put("cpuUsageRatio", -1.0);
            }
            if (mMemUsage >= 0.0f && mMemUsage <= 1.0f) {
                performancer.put("memUsageRatio", mMemUsage);
            } else {
                performancer.put("memUsageRatio", -1.0);
            }
            if (mMemSize >= 0.0f) {
                performancer.put("memUsageSize", mMemSize);
            } else {
                performancer.put("memUsageSize", -1.0);
            }

            params.put("sender", sender);
            params.put("performancer", performancer);
            reportEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the base pipeline's capture-side fields. An exception part way leaves the fields
     * already added, and the caller still sends the object.
     */
    private void reportCaptureState(JSONObject params) {
        try {
            params.put("pipeline_type", getPipelineType());
            params.put("source_width", getVideoCaptureWidth());
            params.put("source_height", getVideoCaptureHeight());
            params.put("source_state", getSourceState());
            params.put("source_errorcode", getSourceErrorCode());
            params.put("source_loopcount", getSourceLoopCount());
            params.put("source_errorMsg", (getSourceErrorMsg() == null) ? "unknown" : getSourceErrorMsg());
            params.put("videoPreviewFps", getCameraPreviewFps());
            params.put("videoPreviewWidth", getVideoCaptureWidth());
            params.put("videoPreviewHeight", getVideoCaptureHeight());
            params.put("audioRecordFps", getAudioRecorderFps());
            params.put("audioRecordSamplesPerFrame", getAudioRecorderSamplesPerFrame());
            params.put("audioHeadsetState", getAudioState());
            params.put("audioIsMute", getMuteState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The real target bps and fps fall back to the base pipeline targets while the RTMP targets
     * are still 0, as they always are for RTP.
     */
    private void reportEncoderState(JSONObject params) {
        try {
            params.put("videoEncoderInputBps", getVideoEncodeInputBps());
            params.put("videoEncoderOutputBps", getVideoEncodeOutputBps());
            params.put("audioEncoderInputBps", getAudioEncodeInputBps());
            params.put("audioEncoderOutputBps", getAudioEncodeOutputBps());
            params.put("videoEncoderInputFps", getVideoEncodeInputFps());
            params.put("videoEncoderOutputFps", getVideoEncodeOutputFps());
            params.put("audioEncoderInputFps", getAudioEncodeInputFps());
            params.put("audioEncoderOutputFps", getAudioEncodeOutputFps());
            params.put("audioEncoderTargetBps", getAudioEncoderTargetBitPerSecond());
            params.put("videoRealTargetBps", (mVideoEncoderTargetBps == 0 ? getVideoTargetBitPerSecond() : mVideoEncoderTargetBps));
            params.put("videoRealTargetFps", (mVideoEncoderTargetFps == 0 ? getVideoTargetFps() : mVideoEncoderTargetFps));
            params.put("videoRealBps", mVideoRealBps);
            params.put("videoRealFps", mVideoRealFps);
            params.put("video_encoder_target_width", getVideoEncodeEndTargetWidth());
            params.put("video_encoder_target_height", getVideoEncodeEndTargetHeight());
            params.put("video_encoder_target_fps", getVideoTargetFps());
            params.put("video_encoder_target_bitrate", getVideoTargetBitPerSecond());
            params.put("video_encoder_target_ifi", getVideoEncodeEndTargetIFI());
            params.put("video_encoder_state", getVideoEncodeEndState());
            params.put("video_encoder_loopcount", getVideoEncodeEndLoopCount());
            params.put("video_encoder_errorcode", getVideoEncodeEndErrorCode());
            params.put("video_encoder_errormsg", (getVideoEncodeEndErrorMsg() == null) ? "unknown" : getVideoEncodeEndErrorMsg());
            params.put("video_encoder_last_dequeue_index", getVideoEncodeEndLastDequeueIndex());
            params.put("audio_encoder_state", getAudioEncoderState());
            params.put("audio_encoder_errorMsg", (getAudioEncoderErrorMsg() == null) ? "unknown" : getAudioEncoderErrorMsg());
            params.put("audio_encoder_loopCount", getAudioEncoderLoopCount());
            params.put("audio_encoder_last_dequeue_index", getLastAudioEncodeDequeueIndex());
            params.put("videoProcessDelayMs", getVideoProcessDurationMs());
            params.put("videoEncodeDelayMs", getVideoEncodeDelayMs());
            params.put("audioEncodeDelayMs", getAudioEncodeDelayMs());
            params.put("audioProcessDelayMs", getAudioProcessDurationMs());
            params.put("audio_aec_process_timecost_ms", getAECProcessTimeCostMs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and restarts the RTMP upload without touching mLiveState, MONITOR4 or the session id.
     * The order matters: stop clears mUploading, which start requires.
     */
    private void reStartLiveInternal() {
        stopLiveInternal();
        startLiveInternal();
    }

    /**
     * Tracks connectivity changes: it stores the latest state and, while connected, sets mIsWifi
     * by whether that state is Wi-Fi. A disconnected state leaves mIsWifi unchanged.
     */
    private class RTMPNetworkBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                int netstate = CommonUtils.getNetworkState(context);
                if ((mPrevNetworkStatus != -1) && (mPrevNetworkStatus != netstate) && isConnected) {
                }
                mPrevNetworkStatus = netstate;
                // 0: no network, 1: wifi
                if (netstate != 0) {
                    if (netstate == 1) {
                        mIsWifi = true;
                    } else {
                        mIsWifi = false;
                    }

                }
            }
        }
    }

    /**
     * True from a scheduled restart until the next successful connect. It selects reconnect rather
     * than first-connect listener calls and reports.
     */
    private boolean mReconnectFlag = false;
    /**
     * RTMP connection events, fed by mYKPublishEngineListener from engine codes 1, 2 and the
     * send-error codes.
     */
    private RtmpSender.OnSenderListener mSenderListener = new RtmpSender.OnSenderListener(){
        @Override
        public void onConnecting() {
            mConnectStartTs = System.currentTimeMillis();
            // The retry anchor is set only during restarts, and only by the first connecting event
            // of that outage.
            if (mReconnectFlag && mRetryBeginAnchorMs == 0) {
                mRetryBeginAnchorMs = System.currentTimeMillis();
            }
            Log.i(LOG_TAG, "onConnecting post");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(LOG_TAG, "onConnecting run, reconnectflag="+mReconnectFlag);
                    if (mLiveListener != null) {
                        if (mReconnectFlag) {
                            mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_INVALID);
                            mLiveListener.onReconnecting();
                        } else {
                            mLiveListener.onConnecting();
                        }
                    }
                }
            });
        }

        @Override
        public void onConnected() {
            Log.i(LOG_TAG, "onConnected post");
            // A successful connect clears the error window, so the reconnect timeout counts again
            // from the next error.
            mRTMPReconnectAnchor = 0;
            if (mReconnectFlag) {
                mRetryDurationMs += System.currentTimeMillis() - mRetryBeginAnchorMs;
                mRetryBeginAnchorMs = 0;
            }
            if (!mReportStartUpload) {
                mReportStartUpload = true;
                if (!mDisableAPM) {
                    mAPMHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportMONITOR1();
                        }
                    });
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(LOG_TAG, "onConnected run, reconnectflag="+mReconnectFlag);
                    if (mLiveListener != null) {
                        // The first connect of a session reports onLiving, and every later one
                        // reports onReLiving and counts a relive.
                        if (mReportLiving) {
                            mReLivingTimes++;
                            mLiveListener.onReLiving();
                        } else {
                            mLiveListener.onLiving();
                        }
                        mReportLiving = true;
                    }
                    // The base pipeline starts and the sampling timer is armed on every connect,
                    // including after restarts.
                    start();
                    startTimerDoSampler();
                    if (mReconnectFlag) {
                        reportRtmpReconnectSuccess(System.currentTimeMillis() - mConnectStartTs);
                    } else {
                        reportRtmpConnectSuccess(System.currentTimeMillis() - mConnectStartTs);
                    }
                    mReconnectFlag = false;

                    if (!mIsReportLiving) {
                        mIsReportLiving = true;
                        if (!mDisableAPM) {
                            mAPMHandler.postDelayed(mAPMLivingRunnable, 5000);
                        }
                    }
                }
            });
        }

        @Override
        public void onSendMediaDataError(final int error_code) {
            Log.e(LOG_TAG, "onSendMediaDataError post, error:"+error_code);
            // Example with a 30000 ms timeout: the first error at t=0 sets the anchor, and each
            // error up to t=30000 schedules a restart 3 s later. The first error after t=30000
            // commits MONITOR3 and calls onError, with no restart.
            if (mRTMPReconnectAnchor == 0) {
                mRTMPReconnectAnchor = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - mRTMPReconnectAnchor > mRTMPReconnectTimeoutMs) {
                mErrorCode = error_code;
                mErrorMsg = "rtmp disconnect";
                if (!mDisableAPM) {
                    mAPMHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportMONITOR3();
                        }
                    });
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLiveListener != null) {
                            mLiveListener.onError(error_code);
                        }
                    }
                });
            } else {
                // Each delayed restart counts into mReconnectCnt and sets mReconnectFlag before
                // stopping and restarting the upload; stopLive's clearing of mHandler cancels
                // restarts not yet run.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(LOG_TAG, "onSendMediaDataError run");
                        reportRtmpReconnect("internalError", error_code, ++mReconnectCnt);
                        mReconnectFlag = true;
                        reStartLiveInternal();
                    }
                }, 3000);
            }
        }
    };

    /**
     * Capture error codes 1-4 map to the same listener codes that startLive uses for check
     * failures. Error fields change only when a listener is set, yet MONITOR3 and the HTTP error
     * report go out for every code.
     */
    private YKMCaptureListener mCaptureListener = new YKMCaptureListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(int i) {
            if (mLiveListener != null) {
                switch (i) {
                    case 1: { // camera
                        mLiveListener.onError(11000);
                        mErrorCode = 11000;
                        mErrorMsg = "camera open error";
                        break;
                    }
                    case 2: { // audio
                        mLiveListener.onError(12000);
                        mErrorCode = 12000;
                        mErrorMsg = "audio open error";
                        break;
                    }
                    case 3: { // audio aec
                        mLiveListener.onError(12001);
                        mErrorCode = 12001;
                        mErrorMsg = "audio aec open error";
                        break;
                    }
                    case 4: { // sdk version
                        mLiveListener.onError(13000);
                        mErrorCode = 13000;
                        mErrorMsg = "sdk version error";
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (!mDisableAPM) {
                mAPMHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportMONITOR3();
                    }
                });
            }
            reportSenderError("capture error", this.getClass().toString(), "stopLive");
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onFirstAudio() {

        }

        @Override
        public void onFirstVideo() {

        }

        @Override
        public void onAudioFormat() {

        }

        @Override
        public void onVideoFormat() {

        }
    };

    /**
     * RTMP upload-active flag, checked by both start paths and both stop paths.
     */
    private boolean mUploading = false;

    //rtc
    private YoukuRtcPublishListener mRtcEventListener = new YoukuRtcPublishListener() {
        @Override
        public void onPublishResult(final int result, final String id) {
            Log.i(LOG_TAG, "onPublishResult:" + result + ", id:" + id);
            if (mLiveListener != null) {
                // Success and failure are handled only when a live listener is set; that includes
                // the APM reports.
                if (result == 0) {
                    if (!mReportStartUpload) {
                        mReportStartUpload = true;
                        if (!mDisableAPM) {
                            mAPMHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    reportMONITOR1();
                                }
                            });
                        }
                    }

                    if (!mIsReportLiving) {
                        mIsReportLiving = true;
                        if (!mDisableAPM) {
                            mAPMHandler.postDelayed(mAPMLivingRunnable, 5000);
                        }
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLiveListener.onLiving();
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLiveListener.onError(result);
                        }
                    });
                    mErrorCode = result;
                    mErrorMsg = "ARTP publish fail";
                    if (!mDisableAPM) {
                        mAPMHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportMONITOR3();
                            }
                        });
                    }
                }

            }
        }

        // Called directly on the engine's callback thread, not through mHandler.
        @Override
        public void onUnpublishResult(int result) {
            Log.i(LOG_TAG, "onUnpublishResult:" + result);
            if (mLiveListener != null) {
                mLiveListener.onStopLiveResult(result);
            }
        }

        @Override
        public void onOccurWarning(int warn) {

        }

        // Errors are recorded for MONITOR3 whether or not a listener is set.
        @Override
        public void onOccurError(final int error) {
            Log.i(LOG_TAG, "onOccurError:" + error);
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onError(error);
                    }
                });
            }
            mErrorCode = error;
            mErrorMsg = "ARTP occur error";
            if (!mDisableAPM) {
                mAPMHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportMONITOR3();
                    }
                });
            }
        }

        @Override
        public void onPerformanceLow() {

        }

        @Override
        public void onPermormanceRecovery() {

        }

        // Connection loss is reported to the listener as 40005 and recorded for MONITOR3.
        @Override
        public void onConnectionLost() {
            Log.i(LOG_TAG, "onConnectionLost");
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onError(40005);
                    }
                });
            }
            mErrorCode = 40005;
            mErrorMsg = "ARTP connection lost";
            if (!mDisableAPM) {
                mAPMHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportMONITOR3();
                    }
                });
            }
        }

        @Override
        public void onTryToReconnect() {
            Log.i(LOG_TAG, "onTryToReconnect");
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onReconnecting();
                    }
                });
            }
        }

        @Override
        public void onConnectionRecovery() {
            Log.i(LOG_TAG, "onConnectionRecovery");
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLiveListener.onReLiving();
                    }
                });
            }
        }

        @Override
        public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality) {

        }

        // Only events with an empty id are mapped to net status, directly on the callback thread.
        // Unknown and disconnected count as invalid, very bad and bad as bad, poor as general, and
        // good and excellent as good.
        @Override
        public void onNetworkQualityChanged(String id, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            Log.i(LOG_TAG, "onNetworkQualityChanged:" + id);
            if (mLiveListener != null) {
                if (id.isEmpty()) {
                    if (upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Unknow
                            || upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Disconnected) {
                        mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_INVALID);
                    } else if (upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_VeryBad
                            || upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Bad) {
                        mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_BAD);
                    } else if (upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Poor) {
                        mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GENERAL);
                    } else if (upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Good
                            || upQuality == AliRtcEngine.AliRtcNetworkQuality.Network_Excellent) {
                        mLiveListener.onNetStatus(LFLiveNetStatus.LFLIVE_NET_GOOD);
                    }
                }
            }
        }
    };

    /**
     * For ARTP video, receives raw frames from the capture plugin and pushes each one to the RTC
     * engine as an external NV21 frame.
     */
    private YKMPluginCommonListener mPluginListener = new YKMPluginCommonListener() {
        @Override
        public void onWillProcess(YKMPlugin plugin, byte[] bytes, int i, long l) {

        }

        @Override
        public void onDidProcess(YKMPlugin plugin, byte[] bytes, int i, long l) {

        }

        @Override
        public void onRawDataProcess(YKMPlugin plugin, byte[] bytes, int width, int height, long pts) {
            if (mRtcEngine == null) {
                Log.e(LOG_TAG, "onRawDataProcess mRtcEngine is null");
                return;
            }
            AliRtcEngine.AliRawDataFrame pFrame = new AliRtcEngine.AliRawDataFrame();
            pFrame.format = AliRtcEngine.MediaStatesVideoFormat.NV21;
            pFrame.frame = bytes;
            pFrame.width = width;
            pFrame.height = height;
            // Plane line sizes as set here: width for the first plane, then width/2 and height/2.
            // For example, 640x360 gives 640, 320 and 180.
            pFrame.lineSize[0] = pFrame.width;
            pFrame.lineSize[1] = pFrame.width / 2;
            pFrame.lineSize[2] = pFrame.height / 2;
            pFrame.lineSize[3] = 0;
            pFrame.rotation = 0;
            pFrame.video_frame_length = bytes.length;
            // pts is divided by 1000 before the push, and the push result is only logged.
            int ret = mRtcEngine.pushExternalVideoFrame(pFrame, pts / 1000);
            Log.i(LOG_TAG, "pushExternalVideoFrame ret:" + ret);
        }
    };

    /**
     * Public lifecycle states used by mLiveState; PUASE is the paused state.
     */
    private enum LiveControllerState {
        INIT,
        START,
        PUASE
    }

    /**
     * Transport-level RTP states used by mState.
     */
    private enum RTPLiveState {
        INIT,
        PREPARED,
        CONNECTING,
        RECONNECTING,
        LIVING
    }
}
