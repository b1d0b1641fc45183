/*
 * Bridges encoded audio and video frames to a native RTP uploader. init creates the RtpUpload.
 * startLive connects it with the stored params, pushes FEC, NACK, timeout and bitrate settings
 * chosen by live or interactive mode, then sends a session description. Only when that succeeds
 * does it start the RtpPacker with this adapter as its listener, schedule a 2-second main-thread
 * report loop and register a connectivity receiver. The onFrame calls feed the packer and keep
 * per-second encoded bitrate and fps, while onData passes byte arrays to the uploader and tracks
 * the send rate. stopLive tears this down and drops the uploader, so init must run again before
 * another start.
 */
package com.garbeto.rtc.uploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaCodec;
import android.os.Looper;
import android.util.Log;

import com.garbeto.rtc.LFRtcEngineImpl;
import com.garbeto.rtc.common.CommonUtils;
import com.garbeto.rtc.common.WeakHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LFLiveEngineAdapter {
    private static final String TAG = "LFLiveEngineAdapter";
    /**
     * Native uploader, created by init or advancedInit and set to null by stopLive. Every wrapper
     * below checks it and does nothing, or returns 0 or an empty string, when no session exists.
     */
    private RtpUpload m_upload;
    private LFRtpLiveEventListener mLiveEventListener;
    private LFRtpLiveParam mLiveParams;
    private NetworkBroadcast mNetworkBroadcast;
    /**
     * Filled by the uploader's send report and then patched with the video estimate in
     * updateSendData. getSendReport returns this same object, not a copy.
     */
    private SendReport mPrevSendreport = new SendReport();
    private VideoEstimate mVideoEstimate = new VideoEstimate();
    private RtpPacker mPacker = new RtpPacker();
    /**
     * -1 means no connectivity broadcast has been seen yet, so the first broadcast only records
     * the state and never counts as a network switch.
     */
    private int mPrevNetworkStatus = -1;
    /**
     * The lastest* fields mark the start of the current one-second measurement window. Because
     * they start at 0, the first frame closes a window at once, giving a bitrate of 0 and an fps
     * of 0.
     */
    private long lastestVideoSentTime = 0;
    private long totalVideoSentSize = 0;
    private long lastestVideoSentSize = 0;
    private long lastestSentTime = 0;
    private long totalSentSize = 0;
    private long lastestSentSize = 0;
    private int videoFrameCount = 0;
    /**
     * 0 none, 1 wifi, 2 other, as mapped by NetworkBroadcast. It is reapplied to each newly
     * connected uploader at start.
     */
    private int mNetworkType = 0;
    public static int LIVEMODE = 1;
    public static int INTERACTIVEMODE = 2;
    private int mLivingMode = LIVEMODE;
    private String mSdkVersion = "";
    /**
     * Bits per second over the last closed window of onData calls; getSendKbps divides it by 1000.
     */
    private int mSendBitrate = 0;
    /**
     * Stays -1 until the first video frame closes a measurement window.
     */
    private int mVideoLastEncodedFps = -1;
    private int mVideoLastEncodedBitrate = -1;
    private long mVideoEncodeDelay = 0;
    /**
     * Millisecond value of the first video PTS, -1 until one arrives. stopLive does not reset it,
     * so it survives a restart.
     */
    private long mFirstVideoPts = -1;
    /**
     * Caps in kbps for live and interactive modes. They are converted to bits per second when
     * passed to the uploader, so 1300 becomes 1,300,000.
     */
    private int mUploadMaxKbps = 1300;
    private int mInteractiveUploadMaxKbps = 1000;

    /**
     * Single-thread pool, created by init when missing or shut down, and shut down and cleared by
     * uninit.
     */
    private ExecutorService mReportThreadPool;
    /**
     * Set only by a successful session description and cleared by stopLive. It gates sending in
     * onData, rescheduling of the report loop, and the network-switch call.
     */
    private boolean isConnected;

    /**
     * Bound to the main looper, so senderRunnable and its listener callback run on the main
     * thread.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());

    private static final int ROTATION_TIME = 2000;
    /**
     * Each run refreshes the report and estimate, hands target bitrate, loss rate and RTT to the
     * listener, and reschedules itself ROTATION_TIME ms later. Once isConnected is false it
     * neither reports nor reschedules, which ends the loop.
     */
    private Runnable senderRunnable = new Runnable() {
        @Override
        public void run() {
            if (isConnected) {
                updateSendData();

                SendReport report = getSendReport();
                if (mLiveEventListener != null && report != null) {
                    mLiveEventListener.onVideoEstimate(report.effect_bitrate, report.packet_lost_rate, report.rtt_ms);
                }

                if (mHandler != null) {
                    mHandler.postDelayed(this, ROTATION_TIME);
                }
            }
        }
    };

    static {
        // Native libraries have to be loaded before any RtpUpload call, so loading happens when
        // this class is first initialised.
        LFRtcEngineImpl.loadLibrariesOnce();
    }

    /**
     * Creates a fresh uploader and stores params without connecting; it always returns true.
     */
    public synchronized boolean init(LFRtpLiveParam params) {
        m_upload = new RtpUpload();
        mLiveParams = params;

        if (mReportThreadPool == null || mReportThreadPool.isShutdown()) {
            mReportThreadPool = Executors.newFixedThreadPool(1);
        }

        return true;
    }

    /**
     * Stops the session, shuts the pool, and nulls the handler, packer and report objects. The
     * start methods dereference the packer and handler directly, so uninit has to be the last call
     * made on an instance.
     */
    public synchronized void uninit() {
        stopLive();

        if (mReportThreadPool != null) {
            if (!mReportThreadPool.isShutdown()) {
                mReportThreadPool.shutdown();
            }
            mReportThreadPool = null;
        }
        mPrevSendreport = null;
        mVideoEstimate = null;
        mHandler = null;
        mPacker = null;
    }

    /**
     * Values of 0 or below are ignored and the previous cap is kept. New caps reach the uploader
     * only at the next setLivingMode or start call.
     */
    public void setExpectedUploadMaxKbps(int maxKbps, int interactive_maxKbps) {
        if (maxKbps > 0) {
            mUploadMaxKbps = maxKbps;
        }
        if (interactive_maxKbps > 0) {
            mInteractiveUploadMaxKbps = interactive_maxKbps;
        }

    }

    /**
     * Switching mode pushes the matching cap at once, e.g. INTERACTIVEMODE with the default 1000
     * kbps sends 1,000,000. The other settings that differ by mode are applied only when a live
     * starts.
     */
    public synchronized void setLivingMode(int mode) {
        mLivingMode = mode;

        if (mLivingMode == INTERACTIVEMODE) {
            setVideoExpectBitrate(mInteractiveUploadMaxKbps * 1000);
        } else {
            setVideoExpectBitrate(mUploadMaxKbps * 1000);
        }
    }

    public synchronized boolean startLive() {
        return startLive(true);
    }

    /**
     * Connects synchronously with the stored params, so init must have run since the last
     * stopLive. A non-zero connect result tears everything down and returns false.
     */
    public synchronized boolean startLive(boolean isEnableLocalVideo) {
        Log.i(TAG, "startLive " + this);
        int connectResult = m_upload.RTP_UploadStart(mLiveParams.uid, mLiveParams.appId, mLiveParams.alias, mLiveParams.lapiUrl,
                mLiveParams.token, mLiveParams.lapiVersion, mLiveParams.extraParam, mLiveParams.logLevel);
        boolean result = true;
        if (connectResult != 0) {
            result = false;
            stopLive();
        } else {
            //set
            setNetworkType(mNetworkType);
            setRsfec(LiveRtpConstant.UPLOAD_RSFEC_ENABLE);
            setRsfecParam(LiveRtpConstant.UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT,
                    LiveRtpConstant.UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT,
                    LiveRtpConstant.UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT,
                    LiveRtpConstant.UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT);
            setIsSendNetByteOrder(LiveRtpConstant.UPLOAD_IS_SEND_NET_BYTE_ORDER);
            if (mLivingMode == LIVEMODE) {
                setFecParams(LiveRtpConstant.UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                setNackParams(LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.UPLOAD_MAX_PACKET_AGE);
                setKeyframeRedundancy(LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY);
                enableDropVideo(LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
                setTimeOut(LiveRtpConstant.UPLOAD_CONNECT_TIMEOUT_MS, LiveRtpConstant.UPLOAD_RECONNECT_TIMEOUT_MS);
                setVideoExpectBitrate(mUploadMaxKbps * 1000);
                enableInteractive(0);
            } else {
                setFecParams(LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
                setNackParams(LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE);
                enableDropVideo(LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
                setKeyframeRedundancy(LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY);
                setTimeOut(LiveRtpConstant.INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS, LiveRtpConstant.INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS);
                setVideoExpectBitrate(mInteractiveUploadMaxKbps * 1000);
                enableInteractive(1);
            }

            //set sdp
            boolean res = setsessiondescription(isEnableLocalVideo);
            // On failure, setsessiondescription has already called stopLive, so nothing else is
            // started here.
            if (!res) {
                result = false;
            } else {
                // The packer is given this adapter as its listener, and the first report runs
                // ROTATION_TIME ms after start.
                mPacker.setPacketListener(this);
                mPacker.start();

                mHandler.postDelayed(senderRunnable, ROTATION_TIME);

                // Registration errors are swallowed. If registration fails, streaming continues
                // but the network type is not updated.
                if (mNetworkBroadcast == null) {
                    try {
                        mNetworkBroadcast = new NetworkBroadcast();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        mLiveParams.context.registerReceiver(mNetworkBroadcast, filter);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return result;
    }

    /**
     * Each step checks its own resource for null, so a second call or a call after a partial start
     * skips whatever is already gone. isConnected is cleared before the native stop so that onData
     * and the report loop stop using the uploader.
     */
    public synchronized void stopLive() {
        if (m_upload != null) {
            Log.i(TAG, "stopLive " + this);
            isConnected = false;
            m_upload.RTP_UploadStop();
            m_upload = null;
        }

        if (mPacker != null) {
            mPacker.setPacketListener(null);
            mPacker.stop();
        }

        if (mNetworkBroadcast != null) {
            try {
                mLiveParams.context.unregisterReceiver(mNetworkBroadcast);
            } catch (Exception e) {

            }
            mNetworkBroadcast = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(senderRunnable);
        }

        mVideoEncodeDelay = 0;
    }

    /**
     * The listener is handed to the current uploader and also kept here for the report callbacks.
     * An uploader created later by init does not receive it unless this is called again.
     */
    public void setLiveEventListener(LFRtpLiveEventListener listener) {
        if (m_upload != null) {
            m_upload.setListener(listener);
        }

        mLiveEventListener = listener;
    }

    public LFRtpLiveEventListener getLiveEventListener() {
        return mLiveEventListener;
    }

    public int getVideoEncodedFps() {
        return mVideoLastEncodedFps;
    }

    public int getVideoEncodedBitrate() {
        return mVideoLastEncodedBitrate;
    }

    public long getVideoEncodeDelay() {
        return mVideoEncodeDelay;
    }

    /**
     * Milliseconds since the first video PTS, measured with System.nanoTime, so it tracks elapsed
     * time only if frame timestamps come from that clock. Returns 0 before any video frame.
     */
    public long getCurrentPositionMs() {
        return mFirstVideoPts >= 0 ? (System.nanoTime() / 1000000 - mFirstVideoPts) : 0;
    }

    public int onFrame(LFRtpAVFrame frame) {
        return onFrameTS(frame, 0);
    }

    /**
     * Video stats are updated before taking the lock. Once at least 1000 ms have passed, the
     * window's bytes become bits per second and the frame count becomes the fps. For example,
     * 250,000 bytes over 1250 ms gives 250000*8*1000/1250 = 1,600,000. The current frame is then
     * counted into the new window.
     */
    public int onFrameTS(LFRtpAVFrame frame, long captureMs) {
        if (frame.av_type == 1) {
            if (System.currentTimeMillis() - lastestVideoSentTime >= 1000) {
                mVideoLastEncodedBitrate = (int) ((totalVideoSentSize - lastestVideoSentSize) * 8 * 1000
                        / (System.currentTimeMillis() - lastestVideoSentTime));
                mVideoLastEncodedFps = videoFrameCount;
                lastestVideoSentSize = totalVideoSentSize;
                lastestVideoSentTime = System.currentTimeMillis();
                videoFrameCount = 0;
            }
            totalVideoSentSize += frame.bi.size;
            videoFrameCount++;

            if (mFirstVideoPts == -1) {
                mFirstVideoPts = frame.bi.presentationTimeUs / 1000;
            }
        }

        // Packer calls run under the object lock, so stopLive or uninit cannot change the packer
        // midway. Frames that arrive after uninit are dropped because the packer is null.
        synchronized (this) {
            if (mPacker != null) {
                if (frame.av_type == 0) {
                    //audio
                    mPacker.onAudioData(frame.bb, frame.bi);
                } else if (frame.av_type == 1) {
                    //video
                    mPacker.onVideoDataTS(frame.bb, frame.bi, captureMs);
                    // The delay is taken only for buffers whose flags are neither codec config nor
                    // end of stream. It is in microseconds: current nanoTime/1000 minus the PTS.
                    if (frame.bi.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG
                            && frame.bi.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        mVideoEncodeDelay = System.nanoTime() / 1000 - frame.bi.presentationTimeUs;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Raw-array variant where isVideo 1 is video, 0 is audio, and any other value is ignored. The
     * same one-second stats apply, using the array length and treating pts as microseconds.
     */
    public int onFrame(byte[] data, int ptsOfs, int isVideo, long pts) {
        if (isVideo == 1) {
            if (System.currentTimeMillis() - lastestVideoSentTime >= 1000) {
                mVideoLastEncodedBitrate = (int) ((totalVideoSentSize - lastestVideoSentSize) * 8 * 1000
                        / (System.currentTimeMillis() - lastestVideoSentTime));
                mVideoLastEncodedFps = videoFrameCount;
                lastestVideoSentSize = totalVideoSentSize;
                lastestVideoSentTime = System.currentTimeMillis();
                videoFrameCount = 0;
            }

            totalVideoSentSize += data.length;
            videoFrameCount++;

            if (mFirstVideoPts == -1) {
                mFirstVideoPts = pts / 1000;
            }
        }

        synchronized (this) {
            if (mPacker != null) {
                if (isVideo == 0) {
                    //audio
                    mPacker.onAudioData(data, ptsOfs, pts);
                } else if (isVideo == 1) {
                    //video
                    mPacker.onVideoData(data, ptsOfs, pts);
                    mVideoEncodeDelay = System.nanoTime() / 1000 - pts;
                }
            }
        }
        return 0;
    }

    public void setVideoParam(int width, int height) {
        if (mPacker != null) {
            mPacker.setVideoParam(width, height);
        }
    }

    /**
     * Audio settings go to both the packer and the uploader, so a call made while no uploader
     * exists reaches only the packer.
     */
    public void setAudioParam(int freq, int framecount) {
        if (mPacker != null) {
            mPacker.setAudioParam(freq, framecount);
        }
        if (m_upload != null) {
            m_upload.RTP_SetAudioParam(freq, framecount);
        }
    }

    public void setRsfec(boolean enable) {
        if (m_upload != null) {
            m_upload.RTP_SetRsfec(enable);
        }
    }

    public void setRsfecParam(int video_originCount, int video_redundancyCount, int audio_originCount, int audio_redundancyCount) {
        if (m_upload != null) {
            m_upload.RTP_SetRsfecParam(video_originCount, video_redundancyCount, audio_originCount, audio_redundancyCount);
        }
    }

    public void setIsSendNetByteOrder(boolean enable) {
        if (m_upload != null) {
            m_upload.RTP_SetIsSendNetByteOrder(enable);
        }
    }

    /**
     * Sends only while connected. The rate is measured like the video one, closing a window after
     * 1000 ms. The full array length is sent and counted, and empty arrays are sent but add
     * nothing to the count.
     */
    public void onData(byte[] data, int length) {
        if (isConnected && m_upload != null) {
            m_upload.RTP_UploadSend(data, data.length);

            if (data.length > 0) {
                if (System.currentTimeMillis() - lastestSentTime >= 1000) {
                    mSendBitrate = (int) ((totalSentSize - lastestSentSize) * 8 * 1000
                            / (System.currentTimeMillis() - lastestSentTime));
                    lastestSentSize = totalSentSize;
                    lastestSentTime = System.currentTimeMillis();
                }
                totalSentSize += data.length;
            }
        }
    }

    public static int setEngineOsVersion(String osVersion) {
        RtpUpload.setEngineOsVersion(osVersion);
        return 0;
    }

    /**
     * @param ipAddr 代理服务器的ip地址
     * @param port   代理服务器的监听端口
     * @return 总是返回0
     */
    public static int setHttpProxy(String ipAddr, short port) {
        RtpUpload.RTP_SetHttpProxy(ipAddr, port);
        return 0;
    }

    /***************************************advance api****************************************/
    public synchronized boolean advancedInit(LFRtpLiveParam params) {
        m_upload = new RtpUpload();
        mLiveParams = params;
        boolean result = true;
        int connectResult = m_upload.RTP_UploadStart(mLiveParams.uid, mLiveParams.appId, mLiveParams.alias, mLiveParams.lapiUrl,
                mLiveParams.token, mLiveParams.lapiVersion, mLiveParams.extraParam, mLiveParams.logLevel);
        if (connectResult != 0) {
            result = false;
            stopLive();
        }

        return result;
    }

    public synchronized void advancedUninit() {
        uninit();
    }

    public synchronized boolean advancedStartLive() {
        return advancedStartLive(true);
    }

    /**
     * Expects advancedInit to have connected already, and applies the same settings as startLive.
     * A failed session description returns false with no further cleanup here, and receiver
     * registration errors propagate to the caller.
     */
    public synchronized boolean advancedStartLive(boolean isEnableLocalVideo) {
        boolean result = false;
        //set
        setNetworkType(mNetworkType);
        setRsfec(LiveRtpConstant.UPLOAD_RSFEC_ENABLE);
        setRsfecParam(LiveRtpConstant.UPLOAD_VIDEO_RSFEC_ORIGIN_COUNT,
                LiveRtpConstant.UPLOAD_VIDEO_RSFEC_REDUNDANCY_COUNT,
                LiveRtpConstant.UPLOAD_AUDIO_RSFEC_ORIGIN_COUNT,
                LiveRtpConstant.UPLOAD_AUDIO_RSFEC_REDUNDANCY_COUNT);
        setIsSendNetByteOrder(LiveRtpConstant.UPLOAD_IS_SEND_NET_BYTE_ORDER);
        if (mLivingMode == LIVEMODE) {
            setFecParams(LiveRtpConstant.UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
            setNackParams(LiveRtpConstant.UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.UPLOAD_MAX_PACKET_AGE);
            enableDropVideo(LiveRtpConstant.UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
            setKeyframeRedundancy(LiveRtpConstant.UPLOAD_KEYFRAME_REDUNDANCY);
            setTimeOut(LiveRtpConstant.UPLOAD_CONNECT_TIMEOUT_MS, LiveRtpConstant.UPLOAD_RECONNECT_TIMEOUT_MS);
            setVideoExpectBitrate(mUploadMaxKbps * 1000);
            enableInteractive(0);
        } else {
            setFecParams(LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_RTP_COUNT, LiveRtpConstant.INTERACTIVE_UPLOAD_FEC_INTERLEAVE_PACKAGE_VAL);
            setNackParams(LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_NACKLST_SIZE, LiveRtpConstant.INTERACTIVE_UPLOAD_MAX_PACKET_AGE);
            enableDropVideo(LiveRtpConstant.INTERACTIVE_UPLOAD_ENGINESDK_DROPVIDEO ? 1 : 0);
            setKeyframeRedundancy(LiveRtpConstant.INTERACTIVE_UPLOAD_KEYFRAME_REDUNDANCY);
            setTimeOut(LiveRtpConstant.INTERACTIVE_UPLOAD_CONNECT_TIMEOUT_MS, LiveRtpConstant.INTERACTIVE_UPLOAD_RECONNECT_TIMEOUT_MS);
            setVideoExpectBitrate(mInteractiveUploadMaxKbps * 1000);
            enableInteractive(1);
        }

        //set sdp
        boolean res = setsessiondescription(isEnableLocalVideo);
        if (res) {
            mPacker.setPacketListener(this);
            mPacker.start();

            mHandler.postDelayed(senderRunnable, ROTATION_TIME);

            // As in startLive, a receiver is registered only if none is registered yet.
            if (mNetworkBroadcast == null) {
                mNetworkBroadcast = new NetworkBroadcast();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                mLiveParams.context.registerReceiver(mNetworkBroadcast, filter);
            }

            result = true;
        }
        return result;
    }

    public synchronized void advancedStopLive() {
        stopLive();
    }

    /**
     * Overrides address, ports, stream id, FEC and NACK on the current uploader. It is ignored
     * when no uploader exists or params is null.
     */
    public synchronized void setAdvancedUploadParams(LFRtpLiveAdvancedParams params) {
        if (m_upload != null && params != null) {
            String uploadip = params.getUploadIp();
            String uploadUdpPort = params.getUploadUdpPort();
            String uploadTcpPort = params.getUploadTcpPort();
            String uploadHttpPort = params.getUploadHttpPort();
            String uploadStreamId = params.getUploadStreamId();

            m_upload.RTP_SetUploadParams(uploadip, uploadUdpPort, uploadTcpPort, uploadHttpPort, uploadStreamId);

            m_upload.RTP_SetFecParams(params.getFecRtpCount(), params.getFecInterLeavePackageVal());

            m_upload.RTP_SetNackParams(params.getMaxNacklstSize(), params.getMaxPacketAge());
        }
    }

    public synchronized void enableDropVideo(int enable_dropvideo) {
        if (m_upload != null) {
            m_upload.RTP_EnableDropVideo(enable_dropvideo);
        }
    }

    public synchronized void enableInteractive(int enable_interactive) {
        if (m_upload != null) {
            m_upload.RTP_EnableInteractive(enable_interactive);
        }
    }

    public synchronized void setFecParams(int fec_rtp_count, int fec_interleave_package_val) {
        if (m_upload != null) {
            m_upload.RTP_SetFecParams(fec_rtp_count, fec_interleave_package_val);
        }
    }

    public synchronized void setNackParams(int max_nacklst_size, int max_packet_age) {
        if (m_upload != null) {
            m_upload.RTP_SetNackParams(max_nacklst_size, max_packet_age);
        }
    }

    public synchronized void setKeyframeRedundancy(int keyframe_redundancy) {
        if (m_upload != null) {
            m_upload.RTP_SetKeyframeRedundancy(keyframe_redundancy);
        }
    }

    /**
     * Values of 1000 or more are treated as ms and turned into whole seconds, e.g. 5000 becomes 5
     * and 1500 becomes 1. Smaller values pass through unchanged.
     */
    public void setTimeOut(int connTimeOut_ms, int reconnTimeOut_ms) {
        if (connTimeOut_ms >= 1000) {
            connTimeOut_ms = connTimeOut_ms / 1000;
        }

        if (reconnTimeOut_ms >= 1000) {
            reconnTimeOut_ms = reconnTimeOut_ms / 1000;
        }

        if (m_upload != null) {
            m_upload.RTP_SetTimeout(connTimeOut_ms, reconnTimeOut_ms);
        }
    }

    /**
     * This getter and the ones below read from the native uploader and fall back to an empty
     * string or 0 when there is none.
     */
    public synchronized String getuploadip() {
        return m_upload != null ? m_upload.RTP_GetUploadIp() : "";
    }

    public synchronized int getuploadudpport() {
        return m_upload != null ? m_upload.RTP_GetUploadUdpPort() : 0;
    }

    public synchronized int getuploadtcpport() {
        return m_upload != null ? m_upload.RTP_GetUploadTcpPort() : 0;
    }

    public synchronized int getuploadhttpport() {
        return m_upload != null ? m_upload.RTP_GetUploadHttpPort() : 0;
    }

    public synchronized String getstreamid() {
        return m_upload != null ? m_upload.RTP_GetStreamId() : "";
    }

    public synchronized int getfecrtpccount() {
        return m_upload != null ? m_upload.RTP_FecRtpCount() : 0;
    }

    public synchronized int getfecinterleavepackageval() {
        return m_upload != null ? m_upload.RTP_FecInterLeavePackageVal() : 0;
    }

    public synchronized int getmaxnacklstssize() {
        return m_upload != null ? m_upload.RTP_MaxNacklstSize() : 0;
    }

    public synchronized int getmaxpacketage() {
        return m_upload != null ? m_upload.RTP_MaxPacketAge() : 0;
    }

    public String getUploadSDPUrl() {
        return m_upload != null ? m_upload.RTP_GetUploadSDPUrl() : "";
    }

    //send report interface
    public synchronized void updateVideoEstimate() {
        if (m_upload != null) {
            m_upload.RTP_GetVideoEstimate(mVideoEstimate);
        }
    }

    /**
     * Fills the report from the uploader first, then overwrites loss rate, bitrate and RTT with
     * the video estimate, so the listener sees the estimate's values for those three.
     */
    public synchronized void updateSendData() {
        updateSenderReport();
        updateVideoEstimate();

        if (mPrevSendreport != null) {
            mPrevSendreport.packet_lost_rate = mVideoEstimate.lossrate;
            mPrevSendreport.effect_bitrate = mVideoEstimate.target_bitrate;
            mPrevSendreport.rtt_ms = mVideoEstimate.rtt;
        }
    }

    public SendReport getSendReport() {
        return mPrevSendreport;
    }

    //get the accumulated bytes that have been sent out
    public long getSendRTPTotalBytes() {
        return m_upload != null ? m_upload.RTP_GetSendRTPTotalBytes() : 0;
    }

    //get the accumulated bytes that you want to sent out, but maybe there are something blocked
    public long getWantSendRTPTotalBytes() {
        return m_upload != null ? m_upload.RTP_GetWantSendRTPTotalBytes() : 0;
    }

    public int setToken(String token) {
        return m_upload != null ? m_upload.RTP_SetUploadToken(token) : 0;
    }

    public void setMtusize(int mtu_size) {
        if (mPacker != null) {
            mPacker.setMtuSize(mtu_size);
        }
    }

    /**
     * Integer division truncates, so 1,599,999 bps gives 1599.
     */
    public int getSendKbps() {
        return mSendBitrate / 1000;
    }

    /**
     * Caches the first non-empty version. An empty answer, or having no uploader, means the
     * uploader is asked again on the next call.
     */
    public String getSdkVersion() {
        if (!mSdkVersion.isEmpty()) {
            return mSdkVersion;
        }

        if (m_upload != null) {
            mSdkVersion = m_upload.RTP_GetSdkVersion();
        }

        return mSdkVersion;
    }

    /**
     * Every connectivity broadcast updates the network type. After the first broadcast, a change
     * to a different, available state also triggers a network-switch call while connected.
     */
    private class NetworkBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                int netstate = CommonUtils.getNetworkState(context);
                // A switch to state 0 is not reported, but it is still stored, so a later return
                // to any network counts as a switch.
                if (mPrevNetworkStatus != -1 && mPrevNetworkStatus != netstate && netstate != 0) {
                    //switch the network
                    if (isConnected) {
                        setNetworkChanged();
                    }
                }

                mPrevNetworkStatus = netstate;

                // 0: unavailable, 1: wifi, otherwise mobile
                if (netstate == 0) {
                    mNetworkType = 0;
                } else if (netstate == 1) {
                    mNetworkType = 1;
                } else {
                    mNetworkType = 2;
                }

                setNetworkType(mNetworkType);
            }
        }
    }

    private int setNetworkChanged() {
        if (m_upload != null) {
            return m_upload.RTP_SetNetworkChanged();
        }
        return 0;
    }

    private int setNetworkType(int type) {
        if (m_upload != null) {
            return m_upload.RTP_SetNetworkType(type);
        }
        return 0;
    }

    /**
     * Video payload type 96 and audio payload type 97 are set on a new description; with local
     * video off, only the video SSRC is set, to 0. Success marks the session connected, and
     * failure stops the live.
     */
    private boolean setsessiondescription(boolean isEnableLocalVideo) {
        if (m_upload == null) {
            return false;
        }
        boolean result = false;
        SessionDescription msdp = new SessionDescription();

        if (isEnableLocalVideo) {
            msdp.h264_media_payload_type = 96;
            msdp.h264_media_rtp_transport = 1;
        } else {
            msdp.h264_media_ssrc = 0;
        }

        msdp.aac_media_payload_type = 97;
        msdp.aac_media_rtp_transport = 1;

        int dcpResult = m_upload.RTP_SetSessionDescription(msdp);
        if (dcpResult == 0) {
            result = true;
            isConnected = true;
        } else {
            stopLive();
        }
        return result;
    }

    private synchronized void updateSenderReport() {
        if (m_upload != null) {
            m_upload.RTP_GetSendReport(mPrevSendreport);
        }
    }

    /**
     * Takes bits per second, so callers multiply their kbps caps by 1000.
     */
    private void setVideoExpectBitrate(int maxbitrate) {
        if (m_upload != null) {
            m_upload.RTP_SetVideoExpectBitrate(maxbitrate);
        }
    }

    private boolean mEnableSei = false;

    public void setEnableSei(boolean enable) {
        mEnableSei = enable;
    }

    public boolean isEnableSei() {
        return mEnableSei;
    }
}
