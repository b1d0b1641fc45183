/*
 * Defines the string keys for one AppMonitor module and registers seven monitor points under it,
 * each pairing a DimensionSet of descriptive keys with a MeasureSet of numeric keys. Every
 * register method checks its own static flag first: the first call builds both sets from the
 * constants, calls AppMonitor.register and then sets the flag, and any later call only writes an
 * info log. The flags are never reset here, so a point's key sets are fixed by whichever call
 * completes first in the process. Which keys a point carries is decided only by its register
 * method, so adding a key means editing both the constant and each register method that should use
 * it. The string values, not the constant names, are what gets registered.
 */
package com.youku.lflivecontroller.utils;

import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * Holds only static members; its only mutable state is the seven registration flags.
 */
public class LFLiveAPM {

    // ----------------------------------------------------------------------------------------------//
    // ----------------------------------LIVESDK APM CONST DEFINE------------------------------------//
    // ----------------------------------------------------------------------------------------------//

    // =============================alGROUP INDEX================================//
    public static final String LFLIVE_APM_MODULE_NAME = "LiveSDK";

    // ------------------------------APM MEASURE INDEX---------------------------//
    public static final String LFLIVE_APM_ME_LOG_COUNTER = "logCounter";
    /**
     * Measure keys. A key may be shared by several points: logCounter is in all seven, while
     * videoEncodeParams is used only by startUpload.
     */
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_PARS = "videoEncodeParams";
    /**
     * The four CPU and memory ratios are measured by startUpload, uploading and uploadingFail.
     */
    public static final String LFLIVE_APM_ME_SYS_CPU_RATIO = "sysCPU";
    public static final String LFLIVE_APM_ME_APP_CPU_RATIO = "appCPU";
    public static final String LFLIVE_APM_ME_SYS_MEM_RATIO = "sysMem";
    public static final String LFLIVE_APM_ME_APP_MEM_RATIO = "appMem";
    /**
     * The capture, process and encode measures from here to audioEncodedBitrate are registered
     * only by the uploading point.
     */
    public static final String LFLIVE_APM_ME_VIDEO_REAL_CAPTURE_FPS = "videoCaptureFPS";
    public static final String LFLIVE_APM_ME_VIDEO_PROCESS_TIME = "videoProcessTime";
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_INPUT_FPS = "videoEncodeFPS";
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_OUTPUT_FPS = "videoEncodedFPS";
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_OUTPUT_BPS = "videoEncodedBitrate";
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_TARGET_BPS = "videoTargetBitrate";
    public static final String LFLIVE_APM_ME_VIDEO_ENCODE_TIME = "videoEncodeTime";
    public static final String LFLIVE_APM_ME_AUDIO_CAPTURE_FPS = "audioCaptureFPS";
    public static final String LFLIVE_APM_ME_AUDIO_PROCESS_TIME = "audioProcessTime";
    public static final String LFLIVE_APM_ME_AUDIO_ENCODE_FPS = "audioEncodeFPS";
    public static final String LFLIVE_APM_ME_AUDIO_CAPTURE_SAMPLES = "audioCaptureSamplesPerFrame";
    public static final String LFLIVE_APM_ME_AUDIO_ENCODE_TIME = "audioEncodeTime";
    public static final String LFLIVE_APM_ME_AUDIO_ENCODE_SAMPLES = "audioEncodeSamplesPerFrame";
    public static final String LFLIVE_APM_ME_AUDIO_ENCODE_OUTPUT_BPS = "audioEncodedBitrate";
    public static final String LFLIVE_APM_ME_SENT_AUDIO_BYTES = "sentAudioBitrate";
    /**
     * The two remaining-buffer durations are measured by both uploading and uploadingFail; the
     * other send and packet counters only by uploading.
     */
    public static final String LFLIVE_APM_ME_UNSENT_AUDIO_BUFFER_TIME = "remainingAudioBufferDuration";
    public static final String LFLIVE_APM_ME_SENT_AUDIO_PACK = "sentAudioPack";
    public static final String LFLIVE_APM_ME_NACK_AUDIO_PACK = "nackAudioPack";
    public static final String LFLIVE_APM_ME_FEC_AUDIO_PACK = "fecAudioPack";
    public static final String LFLIVE_APM_ME_SENT_AUDIO_RTCP_PACK = "sentAudioRtcpPack";
    public static final String LFLIVE_APM_ME_RECV_AUDIO_RTCP_PACK = "recvAudioRtcpPack";
    public static final String LFLIVE_APM_ME_SENT_VIDEO_BYTES = "sentVideoBitrate";
    public static final String LFLIVE_APM_ME_UNSENT_VIDEO_BUFFER_TIME = "remainingVideoBufferDuration";
    public static final String LFLIVE_APM_ME_SENT_VIDEO_PACK = "sentVideoPack";
    public static final String LFLIVE_APM_ME_NACK_VIDEO_PACK = "nackVideoPack";
    public static final String LFLIVE_APM_ME_FEC_VIDEO_PACK = "fecVideoPack";
    public static final String LFLIVE_APM_ME_SENT_VIDEO_RTCP_PACK = "sentVideoRtcpPack";
    public static final String LFLIVE_APM_ME_RECV_VIDEO_RTCP_PACK = "recvVideoRtcpPack";
    /**
     * RTT, loss rate and bandwidth go to uploading and uploadingFail.
     */
    public static final String LFLIVE_APM_ME_NET_RTT = "RTT";
    public static final String LFLIVE_APM_ME_LOSS_RATE = "loseRate";
    public static final String LFLIVE_APM_ME_NET_BANDWIDTH = "bandwidth";
    /**
     * These three are measured only at uploadEnd.
     */
    public static final String LFLIVE_APM_ME_LIVE_DURATION = "liveTime";
    public static final String LFLIVE_APM_ME_RELIVING_TIMES = "liveReconnectTimes";
    public static final String LFLIVE_APM_ME_INTERACTIVE_TIMES = "liveInteractiveTimes";
    /**
     * Used only by rtpPutSDP; the three consuming keys below are used only by rtpTimeCost.
     */
    public static final String LFLIVE_APM_ME_SDP_LEN = "sdpLen";
    public static final String LFLIVE_APM_ME_START_CONSUMING = "startConsuming";
    public static final String LFLIVE_APM_ME_SENDSENDSDP_CONSUMING = "sendSdpConsuming";
    public static final String LFLIVE_APM_ME_INIT_CONSUMING = "initConsuming";

    /**
     * Declared among the measure keys but registered as a dimension, and only by registerMONITOR2.
     */
    public static final String LFLIVE_APM_DIM_VIDEO_DECLINE_BITRATE = "declineVideoBitrate";

    // ----------------------------------APM DIMENSION INDEX-------------------------------------------//
    public static final String LFLIVE_APM_DIM_UTC_TIMESTAMP = "timestamp";
    /**
     * Dimension keys. timestamp and uid through streamName, plus liveType, are in the dimension
     * set of all seven points, so they are the common identity of every record.
     */
    public static final String LFLIVE_APM_DIM_UID = "uid";
    public static final String LFLIVE_APM_DIM_LIVEID = "liveID";
    public static final String LFLIVE_APM_DIM_SCREENID = "screenID";
    public static final String LFLIVE_APM_DIM_SESSIONID = "sessionID";
    public static final String LFLIVE_APM_DIM_SDKVER = "sdkVer";
    public static final String LFLIVE_APM_DIM_STREAMNAME = "streamName";
    /**
     * streamPushURL and the target video and audio settings below it are dimensions only of
     * startUpload.
     */
    public static final String LFLIVE_APM_DIM_STREAM_URL = "streamPushURL";
    public static final String LFLIVE_APM_DIM_LIVETYPE = "liveType";
    public static final String LFLIVE_APM_DIM_VIDEO_TARGET_FPS = "videoFrameRate";
    public static final String LFLIVE_APM_DIM_AUDIO_TARGET_SAMPLERATE = "audioSampleRate";
    public static final String LFLIVE_APM_DIM_VIDEO_SIZE = "videoSize";
    public static final String LFLIVE_APM_DIM_VIDEO_TARGET_BPS = "videoBitrate";
    public static final String LFLIVE_APM_DIM_VIDEO_CODEC = "videoCodec";
    /**
     * videoCodec, videoCodecMode and audioCaptureFormat are shared by startUpload and
     * uploadingFail.
     */
    public static final String LFLIVE_APM_DIM_VIDEO_CODEC_MODE = "videoCodecMode";
    public static final String LFLIVE_APM_DIM_AUDIO_CAPTURE_FORMAT = "audioCaptureFormat";
    public static final String LFLIVE_APM_DIM_AUDIO_CODEC = "audioCodec";
    public static final String LFLIVE_APM_DIM_AUDIO_TARGET_BPS = "audioBitrate";
    /**
     * Error code, error message and client IP are dimensions of startUpload, uploading and
     * uploadingFail.
     */
    public static final String LFLIVE_APM_DIM_ERROR_CODE = "errorCode";
    public static final String LFLIVE_APM_DIM_ERROR_CODE_MSG = "errorCodeMsg";
    public static final String LFLIVE_APM_DIM_CLIENT_IP = "clientIp";
    /**
     * Background and interactive mode are dimensions of uploading and uploadingFail only.
     */
    public static final String LFLIVE_APM_DIM_BACKGROUND_MODE = "backgroundMode";
    public static final String LFLIVE_APM_DIM_INTERACTIVE_MODE = "interactiveMode";

    /**
     * httpResponse and httpUrl belong only to rtpSchedule; streamId is used by rtpSchedule,
     * rtpPutSDP and rtpTimeCost.
     */
    public static final String LFLIVE_APM_DIM_HTTP_RESPONSE = "httpResponse";
    public static final String LFLIVE_APM_DIM_HTTPURL = "httpUrl";
    public static final String LFLIVE_APM_DIM_STREAMID = "streamId";

    /**
     * These keys are separate from videoCodec and audioCodec above and are used only by rtpPutSDP,
     * except uploaderIp, which rtpTimeCost also uses.
     */
    public static final String LFLIVE_APM_DIM_AV = "av";
    public static final String LFLIVE_APM_DIM_VCODEC = "vcodec";
    public static final String LFLIVE_APM_DIM_ACODEC = "acodec";
    public static final String LFLIVE_APM_DIM_TRANSPROTOCOL = "transProtocol";
    public static final String LFLIVE_APM_DIM_UPLOADER_IP = "uploaderIp";

    // -----------------------------ALGROUP MEASURE DIMENSION REGISTER------------------------------//
    public static final String LFLIVE_APM_MONITOR_1 = "startUpload";
    /**
     * Monitor point names; each is registered by exactly one method below and paired with the
     * module name.
     */
    public static final String LFLIVE_APM_MONITOR_2 = "uploading";
    public static final String LFLIVE_APM_MONITOR_3 = "uploadingFail";
    public static final String LFLIVE_APM_MONITOR_4 = "uploadEnd";

    /**
     * The RTP points are registered by registerMonitorSchedule, registerMonitorPutSdp and
     * registerMonitorTimeCost respectively.
     */
    public static final String LFLIVE_APM_MONITOR_RTP_SCHEDULE = "rtpSchedule";
    public static final String LFLIVE_APM_MONITOR_RTP_SDP = "rtpPutSDP";
    public static final String LFLIVE_APM_MONITOR_RTP_TIMECOST = "rtpTimeCost";

    // registration state of each monitor
    private static boolean isMonitor1Registered = false;
    /**
     * Each flag is written only by its own register method and only after AppMonitor.register
     * returns.
     */
    private static boolean isMonitor2Registered = false;
    private static boolean isMonitor3Registered = false;
    private static boolean isMonitor4Registered = false;
    private static boolean isMonitorScheduleRegistered = false;
    private static boolean isMonitorSdpRegistered = false;
    private static boolean isMonitorTimeCostRegistered = false;

    /**
     * Registers startUpload with 21 dimensions, covering identity, the stream URL, target video
     * and audio settings and error details, and six measures: the log counter, the encode
     * parameters and the four CPU and memory ratios.
     */
    public static void registerMONITOR1() {

        // A repeat call leaves the existing registration as it is, so changing these sets has no
        // effect until the process restarts.
        if (isMonitor1Registered) {
            Log.i("tao", "LiveSDK monitor1 is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLIVE_APM_DIM_STREAM_URL);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_TARGET_FPS);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AUDIO_TARGET_SAMPLERATE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_SIZE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_TARGET_BPS);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_CODEC);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_CODEC_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AUDIO_CAPTURE_FORMAT);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AUDIO_CODEC);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AUDIO_TARGET_BPS);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE_MSG);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_CLIENT_IP);

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_PARS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_MEM_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_MEM_RATIO);

            // If register throws, the flag below stays false and a later call builds the sets and
            // tries again.
            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_1, meSet, dimSet, true);
            isMonitor1Registered = true;
        }
    }

    /**
     * Registers uploading, the widest point: 14 dimensions and 36 measures covering resources,
     * every video and audio pipeline stage, per-stream send and packet counters and the network
     * estimates.
     */
    public static void registerMONITOR2() {
        if (isMonitor2Registered) {
            Log.i("tao", "LiveSDK monitor2 is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_BACKGROUND_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_INTERACTIVE_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE_MSG);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_CLIENT_IP);
            // declineVideoBitrate is added as a dimension here, next to the error and mode keys,
            // rather than as a measure.
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_DECLINE_BITRATE);

            MeasureSet meSet = MeasureSet.create();

            // The log counter and the four resource ratios, as in startUpload but without the
            // encode parameters.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_MEM_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_MEM_RATIO);

            // The video pipeline from capture rate through processing and encode to output and
            // target bitrate, followed by the same stages for audio.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_REAL_CAPTURE_FPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_PROCESS_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_INPUT_FPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_OUTPUT_FPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_OUTPUT_BPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_TARGET_BPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_VIDEO_ENCODE_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_CAPTURE_FPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_PROCESS_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_ENCODE_FPS);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_CAPTURE_SAMPLES);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_ENCODE_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_ENCODE_SAMPLES);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_AUDIO_ENCODE_OUTPUT_BPS);
            // Audio send side: bitrate sent, buffered duration not yet sent, and the sent, NACK,
            // FEC and RTCP packet counts.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_AUDIO_BYTES);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_UNSENT_AUDIO_BUFFER_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_AUDIO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NACK_AUDIO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_FEC_AUDIO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_AUDIO_RTCP_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_RECV_AUDIO_RTCP_PACK);

            // The same seven send-side measures for video, in the same order as for audio.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_VIDEO_BYTES);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_UNSENT_VIDEO_BUFFER_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_VIDEO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NACK_VIDEO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_FEC_VIDEO_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENT_VIDEO_RTCP_PACK);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_RECV_VIDEO_RTCP_PACK);

            // Network-level estimates that are not split by stream.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NET_RTT);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOSS_RATE);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NET_BANDWIDTH);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_2, meSet, dimSet, true);
            isMonitor2Registered = true;
        }
    }

    /**
     * Registers uploadingFail with 16 dimensions and 10 measures. It keeps the resource ratios,
     * the two unsent buffer durations and the network estimates, drops the pipeline and packet
     * counters, and adds codec, capture-format and mode dimensions.
     */
    public static void registerMONITOR3() {
        if (isMonitor3Registered) {
            Log.i("tao", "LiveSDK monitor3 is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AUDIO_CAPTURE_FORMAT);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_CODEC);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VIDEO_CODEC_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_BACKGROUND_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_INTERACTIVE_MODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ERROR_CODE_MSG);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_CLIENT_IP);

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_CPU_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SYS_MEM_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_APP_MEM_RATIO);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_UNSENT_AUDIO_BUFFER_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_UNSENT_VIDEO_BUFFER_TIME);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NET_RTT);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOSS_RATE);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_NET_BANDWIDTH);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_3, meSet, dimSet, true);
            isMonitor3Registered = true;
        }
    }

    /**
     * Registers uploadEnd with only the eight common identity dimensions and four measures: the
     * log counter, live duration, reconnect count and interactive count.
     */
    public static void registerMONITOR4() {
        if (isMonitor4Registered) {
            Log.i("tao", "LiveSDK monitor4 is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LIVE_DURATION);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_RELIVING_TIMES);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_INTERACTIVE_TIMES);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_4, meSet, dimSet, true);
            isMonitor4Registered = true;
        }
    }


    /**
     * Registers rtpSchedule with the eight common dimensions plus streamId, httpResponse and
     * httpUrl; its only measure is the log counter.
     */
    public static void registerMonitorSchedule() {
        if (isMonitorScheduleRegistered) {
            Log.i("tao", "LiveSDK monitor SCHEDULE is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_HTTP_RESPONSE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_HTTPURL); // http url.

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_RTP_SCHEDULE, meSet, dimSet, true);
            isMonitorScheduleRegistered = true;
        }
    }


    /**
     * Registers rtpPutSDP with the eight common dimensions, streamId and five stream-description
     * dimensions, and two measures.
     */
    public static void registerMonitorPutSdp() {
        if (isMonitorSdpRegistered) {
            Log.i("tao", "LiveSDK monitor SDP is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_AV); // A pure audio, video con-current, or only audio.
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_ACODEC); // AAC,G.711.
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_VCODEC); // H264.
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_TRANSPROTOCOL); // UDP.
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UPLOADER_IP); // uploaded IP.

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SDP_LEN); // bytes length.
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_RTP_SDP, meSet, dimSet, true);
            isMonitorSdpRegistered = true;
        }
    }

    /**
     * Registers rtpTimeCost with the eight common dimensions plus streamId and uploaderIp, and
     * four measures: three phase durations and the log counter.
     */
    public static void registerMonitorTimeCost() {
        if (isMonitorTimeCostRegistered) {
            Log.i("tao", "LiveSDK monitor TIMECOST is registed!");
        } else {
            DimensionSet dimSet = DimensionSet.create();
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVEID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SCREENID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SESSIONID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_SDKVER);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMNAME);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UTC_TIMESTAMP);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_LIVETYPE);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_STREAMID);
            dimSet.addDimension(LFLiveAPM.LFLIVE_APM_DIM_UPLOADER_IP);

            MeasureSet meSet = MeasureSet.create();
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_START_CONSUMING);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_SENDSENDSDP_CONSUMING);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_INIT_CONSUMING);
            meSet.addMeasure(LFLiveAPM.LFLIVE_APM_ME_LOG_COUNTER);

            AppMonitor.register(LFLiveAPM.LFLIVE_APM_MODULE_NAME, LFLiveAPM.LFLIVE_APM_MONITOR_RTP_TIMECOST, meSet, dimSet, true);
            isMonitorTimeCostRegistered = true;
        }
    }
}
