/*
 * Runs an RTP live upload session on top of the base live controller through a small state
 * machine. The state starts at PREPARED, moves to CONNECTING and then LIVING, falls back to
 * PREPARED on stop, error or a failed start, and becomes INIT after release. startLive validates
 * and connects in one call; advancedInit followed by advancedStartLive splits engine init from
 * engine start, so upload params can be injected in between. Engine events arrive on mLiveCallback
 * and are posted to the main looper, where they drive listener callbacks, a periodic status report
 * and adaptive bitrate and fps. Once living, reportGlobalInfo loads tuning values into the static
 * LiveRtpConstant fields and posts a snapshot of them on a single-thread report pool.
 */
package com.garbeto.rtc.uploader;

import android.content.Context;
import android.net.Proxy;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.garbeto.rtc.common.CommonUtils;
import com.garbeto.rtc.common.LiveRtpLog;
import com.garbeto.rtc.common.ReportModule;
import com.garbeto.rtc.common.WeakHandler;
import com.youku.laifeng.livebase.controller.LiveController2;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.OnLiveListener;
import com.youku.laifeng.livebase.listener.StartError;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
 * Wraps the base class's start, pause, resume, stop and release with the engine adapter's own
 * lifecycle, and keeps both in step through mState.
 */
public class LiveRtpController2 extends LiveController2 {

    /**
     * Passed into the engine init params and into every ReportModule call.
     */
    private Context mContext;

    /**
     * Gates startLive, advancedInit, pauseLive, resumeLive and stopLive. Runnables posted to
     * mHandler check it again when they run, so work queued before a stop or error becomes a
     * no-op.
     */
    private LiveState mState;
    /**
     * Every listener callback, the status timer and the background auto-stop are posted here, so
     * they run on the main looper whatever thread the engine event came from.
     */
    private WeakHandler mHandler = new WeakHandler(Looper
            .getMainLooper());
    /**
     * Set by setStreamInfo and required to be non-null with non-empty fields by checkStreamInfo
     * before any connect. The event callbacks and report tasks read it later without a null check,
     * except in the estimate and status-timer paths.
     */
    private StreamInfo mStreamInfo;
    /**
     * Injected into the engine by advancedStartLive only when non-null. getUploadParams refreshes
     * it from the engine, and releaseLive clears it.
     */
    private LFRtpLiveAdvancedParams mUploadParams;

    private OnLiveListener mLiveListener;

    /**
     * Chooses which LiveRtpConstant set (plain or INTERACTIVE_) is used for FEC, NACK and
     * drop-video settings in setAudioAec and for the bitrate and fps clamp in onVideoEstimate.
     */
    private int mLivingMode = LFLiveEngineAdapter.LIVEMODE;

    /**
     * Becomes null in releaseLive, which is why nearly every method checks it before use.
     */
    private LFLiveEngineAdapter mLiveEngine;

    /**
     * Wraps the engine and is installed into the base controller as its processor in the
     * constructor.
     */
    private LfRtpProcessor mRtpProcessor;
    /**
     * Defaults to 2. setStreamInfo fills a default API host only when this is 2, and the value is
     * passed to the engine in both init paths.
     */
    private int mLapiVersion = 2;
    /**
     * Endpoint for the POST that carries the global-info event built in reportGlobalInfo.
     */
    private static final String GLOBALINFO_POST_URL = "https://stat.upload.example/v1/log/sdk/event/collect";
    /**
     * Endpoint for the encoder-parameter POST sent from onVideoEstimate.
     */
    private static final String ENCODER_POST_URL = "https://stat.upload.example/v1/log/sdk/event/collect";
    /**
     * Format template whose three placeholders are filled in order with the stream id, the alias
     * and the user id in reportGlobalInfo.
     */
    private static final String LOG_CONTROL_URL = "https://logcontrol.upload.example/log_control/v1/request_log_level/client?stream_id=%1s&alias=%2s&client_type=uploader&device_id=%3s&os_platform=android";

    /**
     * Created lazily by getReportThreadPool and shut down by clearThreadPool in releaseLive.
     */
    private ExecutorService mReportThreadPool;

    //SDK上传参数的日志输出级别
    private int mLogLevel;

    /**
     * Set by pauseLive and cleared by resumeLive and by both start paths. After the base pipeline
     * starts, a true value re-applies the pause so that a pause requested while connecting is not
     * lost.
     */
    private boolean isPaused;

    /**
     * Starts at -1, meaning no fps has been set yet. The first boost check compares against -1 - 3
     * = -4, so no boost happens for any non-negative encoded fps.
     */
    private int mVideoLastSetEncodeFps = -1;

    /**
     * Empty until genLiveSessionId first fills it. Nothing in this class clears it, so one
     * controller instance reports the same id across stop and start.
     */
    private String mLiveSessionId = "";

    /**
     * Builds the engine adapter and processor, sets 48 kHz audio, and sizes the video
     * configuration for both modes at once so that either mode's later clamp stays inside it.
     */
    public LiveRtpController2(Context context) {
        super(context);
        mLiveEngine =  new LFLiveEngineAdapter();
        mRtpProcessor = new LfRtpProcessor(mLiveEngine);
        setProcessor(mRtpProcessor);
        YKMFEAudioConfiguration audioConfiguration = new YKMFEAudioConfiguration.Builder()
                .setFrequency(48000)
                .build();
        setAudioConfiguration(audioConfiguration);
        // Takes the widest range over both modes: the larger of the two maximums and the smaller
        // of the two minimums. For example, with UPLOAD_KBPS_MAX 1500 and
        // INTERACTIVE_UPLOAD_KBPS_MAX 1000, max_kbps becomes 1500.
        int max_kbps = Math.max(LiveRtpConstant.UPLOAD_KBPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX);
        int min_kbps = Math.min(LiveRtpConstant.UPLOAD_KBPS_MIN, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN);
        int max_fps = Math.max(LiveRtpConstant.UPLOAD_FPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX);
        YKMFEVideoConfiguration videoConfiguration = new YKMFEVideoConfiguration.Builder()
                .setBps(min_kbps, max_kbps)
                .setFps(max_fps)
                .build();
        setVideoConfiguration(videoConfiguration);
        mContext = context;
        mState = LiveState.PREPARED;
    }

    /**
     * Performs the same set-up as the single-argument constructor. Local video stays at its
     * default of enabled until setLocalVideo changes it.
     */
    public LiveRtpController2(Context context, boolean isEnableLocalVideo) {
        super(context);
        mLiveEngine =  new LFLiveEngineAdapter();
        mRtpProcessor = new LfRtpProcessor(mLiveEngine);
        setProcessor(mRtpProcessor);
        YKMFEAudioConfiguration audioConfiguration = new YKMFEAudioConfiguration.Builder()
                .setFrequency(48000)
                .build();
        setAudioConfiguration(audioConfiguration);
        int max_kbps = Math.max(LiveRtpConstant.UPLOAD_KBPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX);
        int min_kbps = Math.min(LiveRtpConstant.UPLOAD_KBPS_MIN, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN);
        int max_fps = Math.max(LiveRtpConstant.UPLOAD_FPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX);
        YKMFEVideoConfiguration videoConfiguration = new YKMFEVideoConfiguration.Builder()
                .setBps(min_kbps, max_kbps)
                .setFps(max_fps)
                .build();
        setVideoConfiguration(videoConfiguration);
        mContext = context;
        mState = LiveState.PREPARED;
    }

    @Override
    public void setLiveListener(OnLiveListener listener) {
        mLiveListener = listener;
    }

    @Override
    public void setStreamInfo(StreamInfo streamInfo) {
        mStreamInfo = streamInfo;
        // The default host is applied only when none was given and the API version is 2.
        // setLapiVersion therefore has to be called before this method for a version change to
        // matter here.
        if (streamInfo.getLapiIp().isEmpty() && mLapiVersion == 2) {
            if (LiveRtpConstant.UPLOAD_USE_HTTPS) {
                mStreamInfo.setLapiIp("https://api.upload.example");
            } else {
                mStreamInfo.setLapiIp("http://api.upload.example");
            }
        }
    }

    /**
     * Forwarded to the engine; after releaseLive there is no engine and the call does nothing.
     */
    public void setTimeOut(int startTimeout, int reconnectTimeout) {
        if (mLiveEngine != null) {
            mLiveEngine.setTimeOut(startTimeout, reconnectTimeout);
        }
    }

    /**
     * Held until advancedStartLive pushes it into the engine; the startLive path never reads it.
     */
    public void setUploadParams(LFRtpLiveAdvancedParams uploadParams) {
        mUploadParams = uploadParams;
    }

    /**
     * Reads the engine's current upload address, ports, stream id and FEC/NACK values. The first
     * call builds a new params object; later calls update only the address, ports and stream id,
     * so FEC/NACK values from the first build or from setUploadParams are kept. After releaseLive
     * it returns null.
     */
    public LFRtpLiveAdvancedParams getUploadParams() {
        if (mLiveEngine != null) {
            String ip = mLiveEngine.getuploadip();
            String httpport = String.valueOf(mLiveEngine.getuploadhttpport());
            String tcpport = String.valueOf(mLiveEngine.getuploadtcpport());
            String udpport = String.valueOf(mLiveEngine.getuploadudpport());
            int fecrtpcount = mLiveEngine.getfecrtpccount();
            int fecinterleavepackageval = mLiveEngine.getfecinterleavepackageval();
            int maxnacklstssize = mLiveEngine.getmaxnacklstssize();
            int maxpacketage = mLiveEngine.getmaxpacketage();
            String streamid = mLiveEngine.getstreamid();
            if (mUploadParams == null) {
                mUploadParams = new LFRtpLiveAdvancedParams(ip, udpport, tcpport, httpport, streamid, fecrtpcount, fecinterleavepackageval, maxnacklstssize, maxpacketage);
            } else {
                mUploadParams.setUploadIp(ip);
                mUploadParams.setUploadHttpPort(httpport);
                mUploadParams.setUploadTcpPort(tcpport);
                mUploadParams.setUploadUdpPort(udpport);
                mUploadParams.setUploadStreamId(streamid);
            }
        }
        return mUploadParams;
    }

    /**
     * Copies eight fields of the engine's latest report into the caller's object and returns that
     * object. If there is no engine or no report, the object comes back unchanged, so the caller
     * must pass a non-null instance.
     */
    public SendReport getSendReport(SendReport sendreport) {
        if (mLiveEngine != null) {
            SendReport report = mLiveEngine.getSendReport();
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

    @Override
    public void setExtraParameters(Map<String, String> extraParameters) {
        //Intentionally no implementation
    }

    @Override
    public void setAudioAec(boolean audioAec) {
        if (audioAec) {
            mLivingMode = LFLiveEngineAdapter.INTERACTIVEMODE;
        } else {
            mLivingMode = LFLiveEngineAdapter.LIVEMODE;
        }
        super.setAudioAec(audioAec);
        if (mLiveEngine != null) {
            if (mLivingMode == LFLiveEngineAdapter.LIVEMODE) {
                mLiveEngine.setFecParams(LiveRtpConstant.UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                mLiveEngine.setNackParams(LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.UPLOAD_MAX_PACKET_AGE);
                mLiveEngine.enableDropVideo(LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
                mLiveEngine.setKeyframeRedundancy(LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY);
                mLiveEngine.enableInteractive(0);
            } else {
                mLiveEngine.setFecParams(LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                mLiveEngine.setNackParams(LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE);
                mLiveEngine.enableDropVideo(LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
                mLiveEngine.setKeyframeRedundancy(LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY);
                mLiveEngine.enableInteractive(1);
            }
            // Sets the mode after the per-mode parameters, so the engine receives its mode last.
            mLiveEngine.setLivingMode(mLivingMode);
        }
    }

    @Override
    public void setInteractiveMode(boolean interactive) {
        //Intentionally no implementation
    }

    @Override
    public void setRtcVideoProfile(LFLiveYKRtcVideoProfiles rtcVideoProfile) {
        //Intentionally no implementation
    }

    @Override
    public void reportExtraLog(Map<String, String> extra) {
        //Intentionally no implementation
    }

    @Override
    public void setRTPReconnectTimeoutMs(int timeoutMs) {
        //Intentionally no implementation
    }

    @Override
    public void setRTMPReconnectTimeoutMs(int timeoutMs) {
        //Intentionally no implementation
    }

    /**
     * Read only when LFRtpLiveParam is built in connectRtpServer or advancedInit, so it must be
     * set before starting to take effect.
     */
    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    @Override
    public void disableLiveStatistics(boolean disable) {
        //Intentionally no implementation
    }

    /**
     * Exposes the base check() code: 0 means ready, and 1 to 4 are the capture and SDK errors that
     * startLive reports.
     */
    public int checkCaptureStatus() {
        return check();
    }

    /**
     * Both init paths install mLiveCallback right after init, which replaces any listener set here
     * beforehand.
     */
    public void setListener(LFRtpLiveEventListener listener) {
        if (mLiveEngine != null) {
            mLiveEngine.setLiveEventListener(listener);
        }
    }

    @Override
    public void startLive() {
        if (mState != LiveState.PREPARED) {
            LiveRtpLog.w("Can not start living, because it has not initialized");
            reportLivingError(StartError.STATE_ERROR, "get upload url failed.");
            return;
        }
        // Only codes 1 to 4 are reported. Any other non-zero code still stops the start at the
        // next test, but silently.
        int result = check();
        switch (result) {
            case 1:
                LiveRtpLog.w("Can not start living, because the camera have not open");
                reportLivingError(StartError.CAMERA_ERROR, "The camera have not open");
                break;
            case 2:
                LiveRtpLog.w("Can not start living, because can not record the audio");
                reportLivingError(StartError.AUDIO_ERROR, "Can not record the audio");
                break;
            case 3:
                LiveRtpLog.w("Can not start living, because the audio aec setting doesn't support");
                reportLivingError(StartError.AUDIO_AEC_ERROR, "Doesn't support audio aec");
                break;
            case 4:
                LiveRtpLog.w("Can not start living, because of sdk version error");
                reportLivingError(StartError.SDK_VERSION_ERROR, "Android sdk version error.");
                break;
            default:
                break;
        }
        if (result != 0) {
            return;
        }

        if (!checkStreamInfo()) {
            LiveRtpLog.w("Can not start living, because stream info error");
            reportLivingError(StartError.CONNECT_ERROR, "Can not start living, because stream info error");
            return;
        }

        LiveRtpLog.d("Start Connecting");
        // CONNECTING is set before connecting so that pauseLive and resumeLive already act during
        // the connect. connectRtpServer puts the state back to PREPARED if engine init or start
        // fails.
        mState = LiveState.CONNECTING;
        isPaused = false;
        connectRtpServer();
    }

    /**
     * Passed to the engine's startLive or advancedStartLive; defaults to true.
     */
    private boolean mIsEnableLocalVideo = true;
    public void setLocalVideo(boolean isEnableLocalVideo){
        mIsEnableLocalVideo = isEnableLocalVideo;
    }

    /**
     * Affects the default-host logic in setStreamInfo and the engine params, each read at the time
     * of its own call.
     */
    public void setLapiVersion(int version) {
        mLapiVersion = version;
    }

    /**
     * Runs in this order: engine init, event listener, audio params, proxy, OS version, engine
     * start, and then the base pipeline through startSopCast.
     */
    private void connectRtpServer() {
        if (mLiveEngine == null) {
            reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine is null.");
            return;
        }
        if (mLiveListener != null) {
            mLiveListener.onConnecting();
        }
        // The target bitrate given to the engine is the maxBps of the video configuration built in
        // the constructor.
        boolean result = mLiveEngine.init(new LFRtpLiveParam(mContext, mStreamInfo.getAppId(), mStreamInfo.getToken(),
                mStreamInfo.getAlias(), mStreamInfo.getLapiIp(), String.valueOf(mStreamInfo.getUserId()), mVideoConfiguration.maxBps, mLogLevel, "", mLapiVersion));
        if (!result) {
            reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine init fail.");
            mState = LiveState.PREPARED;
            return;
        }

        mLiveEngine.setLiveEventListener(mLiveCallback);

        // Uses the audio configuration's frequency, which the constructor set to 48000.
        mLiveEngine.setAudioParam(mAudioConfiguration.frequency, 1024);

        // Proxy.getDefaultPort returns -1 when no proxy is set; in that case an empty host and
        // port 0 are passed, which resets any proxy set earlier.
        String host = Proxy.getDefaultHost();
        short port = (short)Proxy.getDefaultPort();
        if (host != null && port != -1) {
            LFLiveEngineAdapter.setHttpProxy(host, port);
        } else {
            LFLiveEngineAdapter.setHttpProxy("", (short)0);
        }
        String osInfo = CommonUtils.getOsVersion();
        LFLiveEngineAdapter.setEngineOsVersion(osInfo);

        // If the engine fails to start, the base pipeline is never started, so only the state
        // needs resetting.
        if (!mLiveEngine.startLive(mIsEnableLocalVideo)) {
            reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine startLive fail.");
            mState = LiveState.PREPARED;
            return;
        }
        startSopCast();
    }

    /**
     * Runs the same checks as startLive but returns false instead of just returning. On success
     * the engine is initialized but not sending, the state is CONNECTING, and advancedStartLive
     * must follow, optionally after setUploadParams.
     */
    public boolean advancedInit() {
        if (mState != LiveState.PREPARED) {
            LiveRtpLog.w("Can not start living, because it has not initialized");
            reportLivingError(StartError.STATE_ERROR, "get upload url failed.");
            return false;
        }
        int result = check();
        switch (result) {
            case 1:
                LiveRtpLog.w("Can not start living, because the camera have not open");
                reportLivingError(StartError.CAMERA_ERROR, "The camera have not open");
                break;
            case 2:
                LiveRtpLog.w("Can not start living, because can not record the audio");
                reportLivingError(StartError.AUDIO_ERROR, "Can not record the audio");
                break;
            case 3:
                LiveRtpLog.w("Can not start living, because the audio aec setting doesn't support");
                reportLivingError(StartError.AUDIO_AEC_ERROR, "Doesn't support audio aec");
                break;
            case 4:
                LiveRtpLog.w("Can not start living, because of sdk version error");
                reportLivingError(StartError.SDK_VERSION_ERROR, "Android sdk version error.");
                break;
            default:
                break;
        }
        if (result != 0) {
            return false;
        }

        if (!checkStreamInfo()) {
            LiveRtpLog.w("Can not start living, because stream info error");
            reportLivingError(StartError.CONNECT_ERROR, "Can not start living, because stream info error");
            return false;
        }

        LiveRtpLog.d("Start connecting");
        mState = LiveState.CONNECTING;
        isPaused = false;
        if (mLiveEngine == null) {
            reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine is null.");
            return false;
        }
        // Rebuilds the video configuration from the current constants because they are static, so
        // values that an earlier session's reportGlobalInfo stored change maxBps here.
        int max_kbps = Math.max(LiveRtpConstant.UPLOAD_KBPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX);
        int min_kbps = Math.min(LiveRtpConstant.UPLOAD_KBPS_MIN, LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN);
        int max_fps = Math.max(LiveRtpConstant.UPLOAD_FPS_MAX, LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX);
        YKMFEVideoConfiguration videoConfiguration = new YKMFEVideoConfiguration.Builder()
                .setBps(min_kbps, max_kbps)
                .setFps(max_fps)
                .build();
        setVideoConfiguration(videoConfiguration);
        boolean res = mLiveEngine.advancedInit(new LFRtpLiveParam(mContext, mStreamInfo.getAppId(), mStreamInfo.getToken(),
                mStreamInfo.getAlias(), mStreamInfo.getLapiIp(), String.valueOf(mStreamInfo.getUserId()), mVideoConfiguration.maxBps, mLogLevel, "", mLapiVersion));
        if (!res) {
            reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine advancedInit fail.");
            mState = LiveState.PREPARED;
            return false;
        }
        mLiveEngine.setLiveEventListener(mLiveCallback);

        String host = Proxy.getDefaultHost();
        short port = (short)Proxy.getDefaultPort();
        if (host != null && port != -1) {
            LFLiveEngineAdapter.setHttpProxy(host, port);
        } else {
            LFLiveEngineAdapter.setHttpProxy("", (short)0);
        }
        String osInfo = CommonUtils.getOsVersion();
        LFLiveEngineAdapter.setEngineOsVersion(osInfo);
        // Passes 48000 directly, which matches the constructor's audio frequency.
        mLiveEngine.setAudioParam(48000, 1024);

        return true;
    }

    /**
     * The state becomes LIVING before the engine starts, so reportGlobalInfo below sees LIVING
     * only on success. On failure the state is reset to PREPARED first and the report returns at
     * once.
     */
    public void advancedStartLive() {
        if (mLiveEngine != null) {
            mState = LiveState.LIVING;
            if (mUploadParams != null) {
                mLiveEngine.setAdvancedUploadParams(mUploadParams);
            }
            boolean result = mLiveEngine.advancedStartLive(mIsEnableLocalVideo);
            if (!result) {
                reportLivingError(StartError.CONNECT_ERROR, "mLiveEngine advancedStartLive fail.");
                mState = LiveState.PREPARED;
            } else {
                // Starts the base pipeline with false, while startSopCast passes true. The flag's
                // effect is decided by the base class.
                super.start(false);
                if (isPaused) {
                    super.pause();
                }
            }
            reportGlobalInfo();
        }
    }

    /**
     * Works in two steps. An asynchronous GET reads optional tuning keys into the static
     * LiveRtpConstant fields; then, even when the GET returned a non-success status, a snapshot of
     * all constants is posted on the report pool. A network failure ends at onFailure with no
     * POST.
     */
    private void reportGlobalInfo() {
        if (mState == LiveState.LIVING && mLiveEngine != null) {
            //此处调用SDK获取stream_id，如果失败使用默认值
            String streamId = mLiveEngine.getstreamid();
            // An empty id or one ending in eleven zeros is replaced by a fixed fallback id before
            // the log-control URL is built.
            if (streamId.isEmpty() || streamId.endsWith("00000000000")) {
                streamId = "00000000000000000000000000022E09";
            }
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                String urlString = String.format(LOG_CONTROL_URL, streamId, mStreamInfo.getAlias(), mStreamInfo.getUserId());
                Request request = new Request.Builder()
                        .url(urlString)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                // Each value is read as a string and parsed with Integer.valueOf.
                                // A non-numeric value throws into the catch below, so keys after
                                // it in this order are not applied.
                                JSONObject jsStr = new JSONObject(response.body().string());
                                if (jsStr.has("interactive_upload_kbps_max")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX = Integer.valueOf(jsStr.getString("interactive_upload_kbps_max"));
                                }
                                if (jsStr.has("interactive_upload_kbps_min")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("interactive_upload_kbps_min"));
                                }
                                if (jsStr.has("interactive_upload_fps_max")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX = Integer.valueOf(jsStr.getString("interactive_upload_fps_max"));
                                }
                                if (jsStr.has("interactive_upload_fps_min")) {
                                    LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN = Integer.valueOf(jsStr.getString("interactive_upload_fps_min"));
                                }
                                if (jsStr.has("upload_kbps_max")) {
                                    LiveRtpConstant.UPLOAD_KBPS_MAX = Integer.valueOf(jsStr.getString("upload_kbps_max"));
                                }
                                if (jsStr.has("upload_kbps_min")) {
                                    LiveRtpConstant.UPLOAD_KBPS_MIN = Integer.valueOf(jsStr.getString("upload_kbps_min"));
                                }
                                if (jsStr.has("upload_fps_max")) {
                                    LiveRtpConstant.UPLOAD_FPS_MAX = Integer.valueOf(jsStr.getString("upload_fps_max"));
                                }
                                if (jsStr.has("upload_fps_min")) {
                                    LiveRtpConstant.UPLOAD_FPS_MIN = Integer.valueOf(jsStr.getString("upload_fps_min"));
                                }
                                // The MTU is the only fetched value pushed to the engine at once.
                                // The kbps and fps values take effect the next time they are read,
                                // for example at the next onVideoEstimate clamp or the next
                                // advancedInit.
                                if (jsStr.has("upload_mtu_size")) {
                                    LiveRtpConstant.UPLOAD_MTU_SIZE = Integer.valueOf(jsStr.getString("upload_mtu_size"));
                                    if (mLiveEngine != null) {
                                        mLiveEngine.setMtusize(LiveRtpConstant.UPLOAD_MTU_SIZE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        LiveRtpLog.d("UPLOAD_MTU_SIZE:"+LiveRtpConstant.UPLOAD_MTU_SIZE+",UPLOAD_KBPS_MAX:"+LiveRtpConstant.UPLOAD_KBPS_MAX+",UPLOAD_KBPS_MIN:"+LiveRtpConstant.UPLOAD_KBPS_MIN+
                                ",UPLOAD_FPS_MAX:"+LiveRtpConstant.UPLOAD_FPS_MAX+",UPLOAD_FPS_MIN:"+LiveRtpConstant.UPLOAD_FPS_MIN+",UPLOAD_CONNECT_TIMEOUT_MS:"+LiveRtpConstant.UPLOAD_CONNECT_TIMEOUT_MS+
                                ",UPLOAD_RECONNECT_TIMEOUT_MS:"+LiveRtpConstant.UPLOAD_RECONNECT_TIMEOUT_MS+",UPLOAD_ENGINESDK_DROPVIDEO:"+LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO+
                                ",UPLOAD_FEC_RTP_COUNT:"+LiveRtpConstant.UPLOAD_FEC_RTP_COUNT+",UPLOAD_MAX_PACKET_AGE:"+LiveRtpConstant.UPLOAD_MAX_PACKET_AGE+",UPLOAD_MAX_NACKLST_SIZE:"+LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE+
                                ",UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL:"+LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL+
                                ",INTERACTIVE_UPLOAD_KBPS_MAX:"+LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX+",INTERACTIVE_UPLOAD_KBPS_MIN:"+LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN+
                                ",INTERACTIVE_UPLOAD_FPS_MAX:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX+",INTERACTIVE_UPLOAD_FPS_MIN:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN+
                                ",INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS:"+LiveRtpConstant.INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS+",INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS:"+LiveRtpConstant.INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS+
                                ",INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO:"+LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO+",INTERACTIVE_UPLOAD_FEC_RTP_COUNT:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT+
                                ",INTERACTIVE_UPLOAD_MAX_PACKET_AGE:"+LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE+",INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE:"+LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE+
                                ",INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL+
                                ",INTERACTIVE_UPLOAD_FEC_RTP_COUNT:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT+
                                ",INTERACTIVE_UPLOAD_MAX_PACKET_AGE:"+LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE+",INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE:"+LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE+
                                ",INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL:"+LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                        // The POST runs on the single report thread, so it is ordered with the
                        // encoder reports instead of blocking the HTTP callback thread.
                        getReportThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                OkHttpClient okHttpClient = new OkHttpClient();
                                JSONObject params = new JSONObject();
                                JSONObject roots = new JSONObject();
                                try {
                                    params.put("UPLOAD_MTU_SIZE", LiveRtpConstant.UPLOAD_MTU_SIZE);
                                    params.put("UPLOAD_KBPS_MAX", LiveRtpConstant.UPLOAD_KBPS_MAX);
                                    params.put("UPLOAD_KBPS_MIN", LiveRtpConstant.UPLOAD_KBPS_MIN);
                                    params.put("UPLOAD_FPS_MAX", LiveRtpConstant.UPLOAD_FPS_MAX);
                                    params.put("UPLOAD_FPS_MIN", LiveRtpConstant.UPLOAD_FPS_MIN);
                                    params.put("UPLOAD_CONNECT_TIMEOUT_MS", LiveRtpConstant.UPLOAD_CONNECT_TIMEOUT_MS);
                                    params.put("UPLOAD_RECONNECT_TIMEOUT_MS", LiveRtpConstant.UPLOAD_RECONNECT_TIMEOUT_MS);
                                    params.put("UPLOAD_ENGINESDK_DROPVIDEO", LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO);
                                    params.put("UPLOAD_FEC_RTP_COUNT", LiveRtpConstant.UPLOAD_FEC_RTP_COUNT);
                                    params.put("UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL", LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                                    params.put("UPLOAD_MAX_NACKLST_SIZE", LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE);
                                    params.put("UPLOAD_MAX_PACKET_AGE", LiveRtpConstant.UPLOAD_MAX_PACKET_AGE);
                                    params.put("UPLOAD_KEYFRAME_REDUNDANCY", LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY);

                                    params.put("INTERACTIVE_UPLOAD_KBPS_MAX", LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX);
                                    params.put("INTERACTIVE_UPLOAD_KBPS_MIN", LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN);
                                    params.put("INTERACTIVE_UPLOAD_FPS_MAX", LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX);
                                    params.put("INTERACTIVE_UPLOAD_FPS_MIN", LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN);
                                    params.put("INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS", LiveRtpConstant.INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS);
                                    params.put("INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS", LiveRtpConstant.INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS);
                                    params.put("INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO", LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO);
                                    params.put("INTERACTIVE_UPLOAD_FEC_RTP_COUNT", LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT);
                                    params.put("INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL", LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                                    params.put("INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE", LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE);
                                    params.put("INTERACTIVE_UPLOAD_MAX_PACKET_AGE", LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE);
                                    params.put("INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY", LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY);

                                    params.put("UPLOAD_RSFEC_ENABLE", LiveRtpConstant.UPLOAD_RSFEC_ENABLE);
                                    params.put("UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT", LiveRtpConstant.UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT);
                                    params.put("UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT", LiveRtpConstant.UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT);
                                    params.put("UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT", LiveRtpConstant.UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT);
                                    params.put("UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT", LiveRtpConstant.UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT);
                                    params.put("UPLOAD_IS_SEND_NET_BYTE_ORDER", LiveRtpConstant.UPLOAD_IS_SEND_NET_BYTE_ORDER);

                                    // mStreamInfo and mLiveEngine are read on the pool thread when
                                    // the task runs; any exception, including from these reads,
                                    // ends in the catch below.
                                    params.put("appid", mStreamInfo.getAppId());
                                    params.put("alias", mStreamInfo.getAlias());
                                    params.put("deviceid", mStreamInfo.getUserId());
                                    params.put("direction", "upload");
                                    params.put("sdk_version", mLiveEngine.getSdkVersion());
                                    params.put("event", "ReportCategoryAPPUploadRTPGlobalInfo");
                                    params.put("os_platform", "android");

                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.put(params);
                                    roots.put("EventCollect", jsonArray);
                                    String root = roots.toString();

                                    // Uses the OkHttp 3 create(MediaType, String) form. The body
                                    // is one JSON object whose EventCollect array holds the single
                                    // params object.
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root);
                                    Request request = new Request.Builder().url(GLOBALINFO_POST_URL).post(body).build();
                                    Response response = okHttpClient.newCall(request).execute();
                                    if (response.isSuccessful()) {
                                        String res = response.body().string();
                                        if (res != null) {
                                            LiveRtpLog.d(res);
                                        }
                                    }
                                    // Closes the response whether or not it succeeded; the body
                                    // string can be read only once, which happens above.
                                    response.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The base pipeline starts before the state becomes LIVING. reportGlobalInfo then sees LIVING,
     * and a pause requested during connect is re-applied last.
     */
    private void startSopCast() {
        super.start(true);

        mState = LiveState.LIVING;

        reportGlobalInfo();

        if (isPaused) {
            super.pause();
        }
    }

    /**
     * The app id, token, alias and API host must all be non-empty; the user id is not checked
     * here.
     */
    private boolean checkStreamInfo() {
        return mStreamInfo != null
                && !TextUtils.isEmpty(mStreamInfo.getAppId())
                && !TextUtils.isEmpty(mStreamInfo.getToken())
                && !TextUtils.isEmpty(mStreamInfo.getAlias())
                && !TextUtils.isEmpty(mStreamInfo.getLapiIp());
    }

    /**
     * Period in milliseconds (20 s) of the status timer started in onLiving.
     */
    private int ROTATION_TIME = 20000;
    /**
     * Flipped on each non-zero bandwidth estimate, so an encoder report is posted on every second
     * estimate.
     */
    private boolean mReportFlag = false;

    /**
     * Receives engine events. Listener calls are posted through mHandler, and state changes and
     * reports happen inline in the callback.
     */
    private LFRtpLiveEventListener mLiveCallback = new LFRtpLiveEventListener() {
        @Override
        public void onConnecting(int msgid, String content) {
            Log.e("RtpUploader", "onConnecting " + content);
        }

        @Override
        public void onLiving(int msgid, String content) {
            Log.e("RtpUploader", "onLiving " + content);
            // The state is checked again when the runnable runs, so a stop or error that happens
            // before the post runs keeps onLiving from reaching the listener.
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == LiveState.CONNECTING || mState == LiveState.LIVING) {
                            mLiveListener.onLiving();
                        }
                    }
                });
            }
            if (mLiveEngine != null) {
                // The app id must parse as an integer here, or Integer.valueOf throws. The address
                // is reported as ip:udpport.
                ReportModule.StartLiveSuccess(mContext, mLiveEngine.getSdkVersion(), "AndroidSDK", String.valueOf(mStreamInfo.getUserId()), genLiveSessionId(), Integer.valueOf(mStreamInfo.getAppId()),
                        mStreamInfo.getAlias(), mLiveEngine.getuploadip() + ":" + String.valueOf(mLiveEngine.getuploadudpport()), getCameraName());
            }
            // Starts the self-rescheduling status timer; stopLive removes it.
            mHandler.postDelayed(liveStatusTimerRunnable, ROTATION_TIME);
        }

        @Override
        public void onUploadScheduleComplete(int msgid, String content) {
            Log.e("RtpUploader", "onUploadScheduleComplete " + content);
        }

        @Override
        public void onReconnecting(int msgid, String content) {
            Log.e("RtpUploader", "onReconnecting " + content);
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
        public void onReliving(int msgid, String content) {
            Log.e("RtpUploader", "onReliving " + content);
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
        public void onError(int msgid, String content) {
            Log.e("RtpUploader", "onError " + content + " ,ID " + msgid);
            if (mLiveListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // The upload address stays empty when the engine has no upload ip yet, so the failure
            // report shows no "ip:port" text.
            if (mLiveEngine != null) {
                String uploadServerAddr = "";
                if (!mLiveEngine.getuploadip().isEmpty()) {
                    uploadServerAddr = mLiveEngine.getuploadip() + ":" + String.valueOf(mLiveEngine.getuploadudpport());
                }
                ReportModule.StartLiveFail(mContext, mLiveEngine.getSdkVersion(), "AndroidSDK", String.valueOf(mStreamInfo.getUserId()), genLiveSessionId(), Integer.valueOf(mStreamInfo.getAppId()),
                        mStreamInfo.getAlias(), uploadServerAddr, content, getCameraName());
            }
            // Dropping to PREPARED stops the status timer at its next run and makes later
            // estimates skip the rate update. It also lets startLive run again.
            mState = LiveState.PREPARED;
        }

        @Override
        public void onVideoEstimate(int videobps, float lossrate, int effect_rtt) {
            Log.e("RtpUploader", "onVideoEstimate " + videobps + " " + lossrate + " " + effect_rtt);
            // The rate update runs only while LIVING, not paused, with a listener set and an
            // engine present. The send-report logging after this block runs regardless.
            if (mLiveListener != null && mState == LiveState.LIVING) {
                if (!isPaused && mLiveEngine != null) {
                    final int videobitrate = videobps;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A zero estimate is ignored, which leaves bitrate and fps unchanged.
                            if (videobitrate != 0) {
                                int max_kbps = LiveRtpConstant.UPLOAD_KBPS_MAX;
                                if (mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE) {
                                    max_kbps = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MAX;
                                }

                                int min_kbps = LiveRtpConstant.UPLOAD_KBPS_MIN;
                                if (mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE) {
                                    min_kbps = LiveRtpConstant.INTERACTIVE_UPLOAD_KBPS_MIN;
                                }

                                int max_fps = LiveRtpConstant.UPLOAD_FPS_MAX;
                                if (mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE) {
                                    max_fps = LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MAX;
                                }

                                int min_fps = LiveRtpConstant.UPLOAD_FPS_MIN;
                                if (mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE) {
                                    min_fps = LiveRtpConstant.INTERACTIVE_UPLOAD_FPS_MIN;
                                }

                                // Clamps the estimate in bps into [min_kbps, max_kbps]. For
                                // example, with 300 to 1500 kbps, 900000 stays 900000 and
                                // setVideoBps gets 900; 100000 rises to 300000.
                                int targetBitrate = Math.max(Math.min(videobitrate, max_kbps * 1000), min_kbps * 1000);
                                setVideoBps(targetBitrate / 1000);

                                // Scales max fps by the share of max bitrate in use and clamps it
                                // to [min_fps, max_fps]. With max_fps 25, min_fps 10 and 1500 kbps
                                // max, 900000 gives 25*900000/1500000 = 15, and 300000 gives 5,
                                // which is raised to 10.
                                int fps = Math.max(Math.min(max_fps, (int) ((float) max_fps * targetBitrate / (max_kbps * 1000))), min_fps);
                                int fps_calc = fps;
                                int washEncodedFps = mLiveEngine.getVideoEncodedFps();
                                // If the encoder fell more than 3 fps below the last value set, 2
                                // fps are added. For example, last set 15 and encoded 11 is below
                                // 12, so 15 becomes 17, and 17 is stored as the new last value.
                                if (washEncodedFps < mVideoLastSetEncodeFps - 3) {
                                    fps += 2;
                                }
                                // Its return value is used only for the report, as
                                // last_preview_fps.
                                int washPerviewFps = setVideoEncodeFps(fps);
                                mVideoLastSetEncodeFps = fps;

                                if (mStreamInfo != null) {
                                    // 每两次回调上报一次
                                    mReportFlag = !mReportFlag;
                                    if (mReportFlag) {
                                        final int maxKbps = max_kbps;
                                        final int minKbps = min_kbps;
                                        final int maxFps = max_fps;
                                        final int minFps = min_fps;
                                        getReportThreadPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                OkHttpClient okHttpClient = new OkHttpClient();
                                                JSONObject root = new JSONObject();
                                                JSONObject params = new JSONObject();
                                                try {
                                                    params.put("alias", mStreamInfo.getAlias());
                                                    params.put("deviceid", mStreamInfo.getUserId());
                                                    params.put("deviceInfo", CommonUtils.getOsVersionName());//设备信息
                                                    params.put("upload_host", mStreamInfo.getLapiIp());
                                                    params.put("encoder_fps_calc", fps_calc);
                                                    // Read when the pool task runs, so a later estimate
                                                    // may already have replaced it. fps_calc keeps this
                                                    // round's value before the boost.
                                                    params.put("encoder_fps", mVideoLastSetEncodeFps);
                                                    params.put("encoder_bitrate", targetBitrate);
                                                    params.put("encoder_get_fps", mLiveEngine.getVideoEncodedFps());
                                                    params.put("encoder_get_bitrate", mLiveEngine.getVideoEncodedBitrate());
                                                    params.put("encodeDelayMs", mLiveEngine.getVideoEncodeDelay() / 1000L);//转毫秒
                                                    params.put("packet_lost_rate", lossrate);
                                                    params.put("effect_bitrate", videobps);
                                                    params.put("effect_rtt", effect_rtt);
                                                    params.put("ISINTERACTIVE", mLivingMode == LFLiveEngineAdapter.INTERACTIVEMODE ? "true" : "false");
                                                    params.put("max_kbps", maxKbps);
                                                    params.put("min_kbps", minKbps);
                                                    params.put("max_fps", maxFps);
                                                    params.put("min_fps", minFps);
                                                    params.put("last_preview_fps", washPerviewFps);
                                                    params.put("last_encoded_fps", washEncodedFps);
                                                    params.put("direction", "upload");
                                                    params.put("sdk_version", mLiveEngine.getSdkVersion());
                                                    params.put("event", "ReportCategoryAndroidEncoderParams");

                                                    JSONArray jsonArray = new JSONArray();
                                                    jsonArray.put(params);
                                                    root.put("EventCollect", jsonArray);
                                                    String rootStr = root.toString();
                                                    //将数据转成JSON格式
                                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rootStr);
                                                    Request request = new Request.Builder().url(ENCODER_POST_URL).post(body).build();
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

                        }
                    });
                }

            }
            // A local copy keeps the null check and the calls below on the same reference even if
            // releaseLive clears the field meanwhile.
            LFLiveEngineAdapter engine = mLiveEngine;
            SendReport sr = engine != null ? engine.getSendReport() : null;
            if (sr == null) {
                return;
            }
            Log.w("RtpUploader", "RtpUploader sr.sentAudioBps "+sr.sentAudioBps + " sr.remainingAudioBufferDuration "+sr.remainingAudioBufferDuration + " sr.sentAudioPack "+sr.sentAudioPack +
                    " sr.nackAudioPack "+sr.nackAudioPack + " sr.fecAudioPack "+sr.fecAudioPack + " sr.sentAudioRtcpPack "+sr.sentAudioRtcpPack + " sr.recvAudioRtcpPack "+sr.recvAudioRtcpPack +
                    " sr.sentVideoBps "+sr.sentVideoBps+ " sr.remainingVideoBufferDuration "+sr.remainingVideoBufferDuration + " sr.sentVideoPack "+sr.sentVideoPack + " sr.nackVideoPack "+sr.nackVideoPack +
                    " sr.fecVideoPack "+sr.fecVideoPack + " sr.sentVideoRtcpPack "+sr.sentVideoRtcpPack + " sr.recvVideoRtcpPack "+sr.recvVideoRtcpPack + " ");
            Log.w("RtpUploader", "RtpUploader "+engine.getUploadSDPUrl());
        }

        @Override
        public void onInfo(final int msgId, final String content) {
            Log.e("RtpInfo", "on info " + msgId + " , " + content);
        }
    };

    /**
     * Posted by pauseLive. It stops the session only if it is still connecting or living when it
     * fires; resumeLive and stopLive remove it.
     */
    private Runnable backgroundStopSopCast = new Runnable() {
        @Override
        public void run() {
            if (mState == LiveState.CONNECTING || mState == LiveState.LIVING) {
                LiveRtpLog.d("Background stop Live");
                stopLive();
            }
        }
    };

    /**
     * Reports status and re-posts itself every ROTATION_TIME while LIVING. Any other state ends
     * the chain, and stopLive removes a pending run.
     */
    private Runnable liveStatusTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == LiveState.LIVING && mStreamInfo != null && mLiveEngine != null) {
                ReportModule.LiveStatusTimer(mContext, mLiveEngine.getSdkVersion(), "AndroidSDK", String.valueOf(mStreamInfo.getUserId()), genLiveSessionId(),
                        Integer.valueOf(mStreamInfo.getAppId()), mStreamInfo.getAlias(), mLiveEngine.getSendKbps(), getCameraName());
                mHandler.postDelayed(liveStatusTimerRunnable, ROTATION_TIME);
            }
        }
    };

    /**
     * Creates a random UUID on the first call and returns that same id on every later call.
     */
    private String genLiveSessionId() {
        if (!mLiveSessionId.isEmpty()) {
            return mLiveSessionId;
        } else {
            mLiveSessionId = UUID.randomUUID().toString();
            return mLiveSessionId;
        }
    }

    /**
     * Sends a failure report only when both the engine and the stream info exist. The address is
     * ip:udpport, or empty when the engine has no upload ip.
     */
    private void reportLivingError(StartError errCode, String errMsg) {
        if (mLiveListener != null) {
        }
        if (mLiveEngine != null && mStreamInfo != null) {
            String uploadServerAddr = "";
            if (!mLiveEngine.getuploadip().isEmpty()) {
                uploadServerAddr = mLiveEngine.getuploadip() + ":" + String.valueOf(mLiveEngine.getuploadudpport());
            }
            ReportModule.StartLiveFail(mContext, mLiveEngine.getSdkVersion(), "AndroidSDK", String.valueOf(mStreamInfo.getUserId()), genLiveSessionId(), Integer.valueOf(mStreamInfo.getAppId()),
                    mStreamInfo.getAlias(), uploadServerAddr, errMsg, getCameraName());
        }
    }

    @Override
    public void stopLive() {
        if (mState == LiveState.PREPARED) {
            LiveRtpLog.d("have stop before, so needn't stop this time.");
            return;
        }
        LiveRtpLog.d("stop living");
        // The state drops to PREPARED before anything is torn down. Runnables already posted to
        // the main thread then find a non-LIVING state and do nothing; a pending
        // backgroundStopSopCast is removed below. A second call returns early at the check above.
        mState = LiveState.PREPARED;
        // The engine stops before the base pipeline, and all pending timer and auto-stop posts are
        // removed before the base stop.
        if (mLiveEngine != null) {
            mLiveEngine.stopLive();
        }
        mHandler.removeCallbacks(liveStatusTimerRunnable);
        mHandler.removeCallbacks(backgroundStopSopCast);
        mHandler.removeCallbacks(null);
        ReportModule.StopReport();
        super.stop();
    }

    @Override
    public void pauseLive() {
        if (mState == LiveState.CONNECTING
                || mState == LiveState.LIVING) {
            LiveRtpLog.d("Pause Live");
            super.pause();
            isPaused = true;
            mHandler.postDelayed(backgroundStopSopCast, 3 * 60 * 1000);
        }
    }

    @Override
    public void resumeLive() {
        if (mState == LiveState.CONNECTING
                || mState == LiveState.LIVING) {
            LiveRtpLog.d("Resume Live");
            super.resume();
            isPaused = false;
            mHandler.removeCallbacks(backgroundStopSopCast);
        }
    }

    /**
     * Notify sdk that app is in the background.
     */
    @Override
    public void notifyBackground(boolean background) {
        //Intentionally no implementation
    }

    @Override
    public void notifyStartLiveByUser() {
        //Intentionally no implementation
    }

    @Override
    public void notifyStopLiveByUser() {
        //Intentionally no implementation
    }

    /**
     * Synchronized because it is reached from the HTTP callback thread and from the main looper. A
     * pool that is null or shut down is replaced by a new one-thread pool, so report tasks run one
     * at a time in order.
     */
    private synchronized ExecutorService getReportThreadPool() {
        if (mReportThreadPool == null || mReportThreadPool.isShutdown()) {
            mReportThreadPool = Executors.newFixedThreadPool(1);
        }
        return mReportThreadPool;
    }

    /**
     * shutdown lets tasks already queued finish while refusing new ones. Dropping the reference
     * lets the next getReportThreadPool create a fresh pool.
     */
    private void clearThreadPool() {
        if (mReportThreadPool != null) {
            if (!mReportThreadPool.isShutdown()) {
                mReportThreadPool.shutdown();
            }
            mReportThreadPool = null;
        }
    }

    @Override
    public void switchCamera() {
        super.switchCamera();
    }

    /**
     * Returns an empty string, which is the camera name passed to every ReportModule call.
     */
    public String getCameraName(){
        return "";
    }

    @Override
    public void releaseLive() {
        mState = LiveState.INIT;
        clearThreadPool();
        mUploadParams = null;
        if (mLiveEngine != null) {
            mLiveEngine.uninit();
        }
        mLiveEngine = null;
        super.release();
    }

    @Override
    public void notifyInteractiveMode(boolean interactive) {
        //Intentionally no implementation
    }

    @Override
    public int getCurrentNetBandwidthKbps() {
        return 0;
    }

    /**
     * The states used by this class's gates: INIT after release, PREPARED when idle, CONNECTING
     * during start, and LIVING once streaming.
     */
    private enum LiveState {
        INIT, PREPARED, CONNECTING, RECONNECTING, LIVING
    }

}
