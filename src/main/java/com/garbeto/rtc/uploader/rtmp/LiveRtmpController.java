/*
 * Runs an RTMP live push on top of the base live controller and adapts the video frame rate and
 * bitrate to how well the sender keeps up. startLive creates the sender and the processor,
 * installs the processor and connects. Once the sender reports a connection, the base start() runs
 * and a one-second sampling timer begins. Each tick, doSample reads encoder and sender throughput
 * and the time span of the send list, and keeps the latest three samples. doQualityControl then
 * moves a target frame rate down or up, sets the encoder fps and bitrate from it and sets the
 * bad-network flag. Capture callbacks reach the controller listener through the main looper, while
 * sender callbacks call it directly.
 */
package com.garbeto.rtc.uploader.rtmp;

import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;

import com.garbeto.rtc.common.LiveRtpLog;
import com.youku.laifeng.capture.ICaptureListener;
import com.youku.laifeng.capture.camera.CameraInfo;
import com.youku.laifeng.capture.utils.WeakHandler;
import com.youku.laifeng.livebase.controller.LiveController2;
import com.youku.laifeng.livebase.data.StreamInfo;
import com.youku.laifeng.livebase.listener.OnLiveListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveRtmpController extends LiveController2 {
    static int kSamplingInterval = 1;
    /**
     * Number of samples kept in mSamples; doQualityControl compares the count of good samples
     * against it.
     */
    static int kSamplingSize = 3;
    static int kQualityInterval = 3;
    static int kExcellentCondition = 2;
    /**
     * Send-list spans in ms. Above kMaxTimeLength, doSample drops expired frames. Above
     * kMinTimeLength, doQualityControl lowers the frame rate instead of raising it.
     */
    static int kMaxTimeLength = 30000;
    static int kMinTimeLength = 3000;
    static int kMaxFrameCount = 15;
    /**
     * Lowest value for mTargetFPS. kMinRealFrameCount is a higher floor that applies only to the
     * fps actually given to the encoder.
     */
    static int kMinFrameCount = 1;
    static int kMinRealFrameCount = 7;
    private StreamInfo mStreamInfo;
    private RtmpSender mRtmpSender;
    private LFRtmpProcessor mRtmpProcessor;
    private boolean mUploading = false;
    /**
     * Handler on the main looper; capture callbacks post through it so the controller listener
     * runs on the main thread.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    private int mCurrentSendSpeed = 0;
    /**
     * Time span of the frames waiting in the sender's list, as read at the last sample. It decides
     * the direction of quality control and when expired frames are dropped.
     */
    private long mSendListTime = 0;
    private int mCurrentSendlist = 0;
    /**
     * Sliding window of the latest samples, recreated on each startLive. doSample appends to it
     * and trims it to kSamplingSize entries.
     */
    private ArrayList<SampleItem> mSamples = null;
    /**
     * Frame rate that quality control steers. The lowering branch clamps it at kMinFrameCount and
     * the raising branch clamps it at mVideoMaxFps.
     */
    private int mTargetFPS = 0;
    private boolean mIsNetTerrible = false;
    private Timer timerDoSample = null;
    private int mVideoMinFps = 0;
    private int mVideoMaxFps = 0;
    private int mVideoMinKbps = 0;
    private int mVideoMaxKbps = 0;
    private OnRtmpControllerListener mRtmpControllerListener;

    private RtmpSender.OnSenderListener mSenderListener = new RtmpSender.OnSenderListener() {
        @Override
        public void onConnecting() {
            mRtmpControllerListener.onConnecting();
        }

        @Override
        public void onConnected() {
            // The base start() and sampling begin only once the connection is up, so no samples
            // are taken while connecting.
            start();
            startTimerDoSampler();
        }

        @Override
        public void onSendMediaDataError() {
            mRtmpControllerListener.onSenderError();
        }
    };

    private ICaptureListener mCaptureListener = new ICaptureListener() {
        @Override
        public void onStart() {
            // Posted through the main-looper handler so that onLiving runs on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRtmpControllerListener.onLiving();
                }
            });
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
        public void onError(final int code) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRtmpControllerListener.onHardWareError();
                }
            });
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

    public LiveRtmpController(Context context) {
        super(context);
        mContext = context;
    }

    private void startTimerDoSampler() {
        // The null check keeps a repeated onConnected from starting a second timer. The first tick
        // comes one second after scheduling and then every second, on the Timer's own thread.
        if (timerDoSample == null) {
            timerDoSample = new Timer();
            TimerTaskDoSample timerTaskDoSample = new TimerTaskDoSample();
            timerDoSample.schedule(timerTaskDoSample, 1000, 1000);
        }
    }

    private void stopTimerDoSampler() {
        if (timerDoSample != null) {
            timerDoSample.cancel();
            timerDoSample = null;
        }
    }

    public void setVideoEncoderRange(int minFPS, int maxFPS, int minKbps, int maxKbps) {
        mVideoMaxFps = maxFPS;
        mVideoMinFps = minFPS;
        mVideoMinKbps = minKbps;
        mVideoMaxKbps = maxKbps;
        // Quality control starts from the top of the range and lowers the rate as samples show the
        // sender falling behind.
        mTargetFPS = mVideoMaxFps;
    }

    @Override
    public void setLiveListener(OnLiveListener liveListener) {

    }

    public void setRtmpControllerListener(OnRtmpControllerListener listener) {
        mRtmpControllerListener = listener;
    }

    @Override
    public void setStreamInfo(StreamInfo streamInfo) {
        mStreamInfo = streamInfo;
    }

    @Override
    public void setAudioAec(boolean aec) {
        super.setAudioAec(aec);
    }

    public void setLogLevel(int level) {

    }

    @Override
    public void startLive() {
        Log.w("wangjz", "start Living begin");
        // A second start without a stop is refused; only stopLive clears mUploading.
        if (mUploading) {// 正在推流中
            LiveRtpLog.w("the stream is lived,if you want start agin,must stop first");
            return;
        }
        // Each session gets a fresh sample window, so samples from an earlier session do not steer
        // its first decisions.
        mSamples = new ArrayList<SampleItem>();
        mIsNetTerrible = false;
        mUploading = true;

        String url = mStreamInfo.getAlias();

        // stopLive nulls mRtmpSender, so a restart builds a new sender for the current alias,
        // while the processor from the first start is kept.
        if (mRtmpSender == null) {
            mRtmpSender = new RtmpSender(url);
            mRtmpSender.setSenderListener(mSenderListener);
        }
        // The processor and the capture listener are installed only on the first start. Later
        // starts point the existing processor at the new sender and then connect.
        if (mRtmpProcessor == null) {
            mRtmpProcessor = new LFRtmpProcessor(mRtmpSender);
            setProcessor(mRtmpProcessor);
            mRtmpSender.connect();
            setCaptureListener(mCaptureListener);
        } else {
            mRtmpProcessor.resetPackerSender(mRtmpSender);
            mRtmpSender.connect();
        }

        Log.w("wangjz", "start Living end");
    }

    @Override
    public void stopLive() {
        mIsNetTerrible = false;
        // The timer is stopped before the mUploading check, so sampling halts even when the stream
        // was not marked live.
        stopTimerDoSampler();
        Log.w("wangjz", "Stop Living begin");
        if (!mUploading) {
            LiveRtpLog.e("the stream is not live,  need't stop");
            return;
        }
        mUploading = false;
        // The processor stops the sender and then the packer, and the base stop() follows. The
        // sender reference is dropped so the next startLive creates a new one.
        mRtmpProcessor.stop();

        stop();

        mRtmpSender = null;

        Log.w("wangjz", "Stop Living end");
    }

    @Override
    public void pauseLive() {

    }

    @Override
    public void resumeLive() {
    }

    /**
     * 切换摄像头
     */
    public void switchCameraWithMirror(boolean isOpenMirror) {
        // Mirroring is applied only when the camera after the switch faces front, and a back
        // camera is set unmirrored. With no camera info, mirroring is not touched.
        super.switchCamera();
        CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            if (cameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mirror(isOpenMirror);
            } else {
                mirror(false);
            }
        }
    }

    /**
     * 是否为前置摄像头，无摄像头信息时返回 true
     */
    public boolean getCameraIsFaceFront() {
        boolean isFaceFront = true;
        CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            if (cameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isFaceFront = true;
            } else {
                isFaceFront = false;
            }
        }
        return isFaceFront;

    }

    /**
     * 使用镜像（仅前置摄像头）
     */
    public void setMirror(boolean UseMirror) {
        CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            if (cameraInfo.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mirror(UseMirror);
            } else {
                mirror(false);
            }
        }
    }

    public boolean hasTorch() {
        boolean hasTorch = false;
        CameraInfo cameraInfo = getCameraInfo();
        if (cameraInfo != null) {
            hasTorch = cameraInfo.supportFlash;
        }
        return hasTorch;
    }

    @Override
    public void releaseLive() {
        // Cancels the sampling timer first, so no further ticks are scheduled before the base stop
        // and release.
        stopTimerDoSampler();
        stop();
        super.release();
    }

    private class TimerTaskDoSample extends TimerTask {

        @Override
        public void run() {
            Log.w("wangjz", "TimerTaskDoSample running\n");
            doSample();
        }
    }

    public void doQualityControl() {
        // A span above 3000 ms lowers the target by one unless all three samples are good; with
        // fewer than three samples, early on, it always lowers it. Otherwise the target rises by
        // one when at least two samples are good, and by one more when the send list is empty and
        // has no span. For example, samples good, bad and good with a 1000 ms span count two good,
        // so 15 becomes 16 and is clamped back to a maximum of 15.
        if (mSendListTime > kMinTimeLength) {
            int nGoodCount = 0;

            for (int nIndex = 0; nIndex < mSamples.size(); ++nIndex) {
                SampleItem temp = mSamples.get(nIndex);
                if (1 == temp.sendSpeedStatus) {
                    nGoodCount++;
                }
            }

            if (nGoodCount < kSamplingSize) {
                mTargetFPS -= 1;
            }
            if (mTargetFPS < kMinFrameCount) {
                mTargetFPS = kMinFrameCount;
            }
        } else {

            int nGoodCount = 0;
            for (int nIndex = 0; nIndex < mSamples.size(); ++nIndex) {
                SampleItem temp = mSamples.get(nIndex);
                if (1 == temp.sendSpeedStatus) {
                    nGoodCount++;
                }
            }

            if (nGoodCount >= (kSamplingSize - 1)) {
                mTargetFPS += 1;
            }
            if (mCurrentSendlist < 1 && mSendListTime < 1) {
                mTargetFPS += 1;
            }
            if (mTargetFPS > mVideoMaxFps) {
                mTargetFPS = mVideoMaxFps;
            }
        }

        // Bitrate scales linearly with the fraction of the maximum fps, and the added 0.001 keeps
        // the divisor nonzero when mVideoMaxFps is 0. For example, a target of 10 with a maximum
        // of 15 and mVideoMaxKbps of 800 gives 10/15.001 × 800 × 1000, about 533297, which becomes
        // 533 after dividing by 1000.
        float curVideoBitrate = (float) ((float) (mTargetFPS) / ((float) mVideoMaxFps + 0.001));
        int tVideoBitrate = (int) (float) (mVideoMaxKbps * curVideoBitrate * 1000.0);

        // The encoder never gets fewer than kMinRealFrameCount fps even when mTargetFPS is lower,
        // but the bitrate above uses the unclamped target.
        int realTargetFPS = mTargetFPS;
        if (realTargetFPS < kMinRealFrameCount) {
            realTargetFPS = kMinRealFrameCount;
        }
        setVideoEncodeFps(realTargetFPS);
        setVideoBps(tVideoBitrate / 1000);

        // The bad-network flag is set once the target is at least 3 below the maximum, for example
        // 12 or lower for a maximum of 15.
        if (mTargetFPS <= mVideoMaxFps - 3) {
            mIsNetTerrible = true;
        } else {
            mIsNetTerrible = false;
        }
    }

    public void doSample() {
        // The field is read once into a local, so the whole tick uses one sender even if stopLive
        // clears the field meanwhile.
        RtmpSender sender = mRtmpSender;
        if (sender != null) {

            int encodeSpeed = getVideoEncodeOutputBps();
            getVideoEncodeOutputFps();
            int sendSpeed = sender.getVideoSenderOutBps();
            mCurrentSendSpeed = sendSpeed;
            mSendListTime = sender.getSendlistIntervalMs();
            mCurrentSendlist = sender.getmSendlistLeftCount();

            SampleItem temp = new SampleItem();
            temp.sendSpeed = sendSpeed;
            temp.sendListSize = mCurrentSendlist;
            // A sample is good when the sender sends at least as fast as the encoder produces, so
            // equal speeds count as good.
            temp.sendSpeedStatus = 1;
            if (encodeSpeed > sendSpeed) {
                temp.sendSpeedStatus = 0;
            }
            mSamples.add(temp);
            // Keeps only the newest kSamplingSize samples by dropping the oldest.
            if (kSamplingSize < mSamples.size()) {
                mSamples.remove(0);
            }
            doQualityControl();
            // Beyond 30000 ms of queued span the sender drops expired frames, after quality
            // control has already reacted to this sample.
            if (mSendListTime > kMaxTimeLength) {
                sender.deleteAllExpiredFrame();
            }
        }
    }

    public interface OnRtmpControllerListener {
        void onConnecting();

        void onLiving();

        void onSenderError();

        void onHardWareError();
    }

    /**
     * sendSpeedStatus is 1 for a good sample and 0 otherwise, and it is the only field
     * doQualityControl reads.
     */
    public class SampleItem {
        int encodeSpeed;
        int sendSpeed;
        int sendListSize;
        int sendSpeedStatus;
    }

    /**
     * These getters return 0 while no sender exists, for example before startLive or after
     * stopLive.
     */
    public int getNetworkBadCount() {
        int netCount = 0;
        if (mRtmpSender != null) {
            netCount = mRtmpSender.getmNetworkBadCnt();
        }

        return netCount;
    }

    public int getVideoSenderInputBps() {
        int videoSenderBps = 0;
        if (mRtmpSender != null) {
            videoSenderBps = mRtmpSender.getVideoSenderInputBps();
        }

        return videoSenderBps;
    }

    public int getVideoSenderOutBps() {
        int videoSenderBps = 0;
        if (mRtmpSender != null) {
            videoSenderBps = mRtmpSender.getVideoSenderOutBps();
        }

        return videoSenderBps;
    }

    public int getmAudioSenderInputBps() {
        int audioSenderbps = 0;

        if (mRtmpSender != null) {
            audioSenderbps = mRtmpSender.getmAudioInputBps();
        }

        return audioSenderbps;
    }

    public int getAudioSenderOutBps() {
        int audioSenderBps = 0;

        if (mRtmpSender != null) {
            audioSenderBps = mRtmpSender.getAudioSenderOutBps();
        }

        return audioSenderBps;
    }

    public int getmSendlistInputCount() {
        int inputCount = 0;

        if (mRtmpSender != null) {
            inputCount = mRtmpSender.getmSendlistInputCount();
        }

        return inputCount;
    }

    public int getmSendlistOutputCount() {
        int outputCount = 0;

        if (mRtmpSender != null) {
            outputCount = mRtmpSender.getmSendlistOutputCount();
        }

        return outputCount;
    }

    public int getmSendlistLeftCount() {
        int sendlistLeftCount = 0;

        if (mRtmpSender != null) {
            sendlistLeftCount = mRtmpSender.getmSendlistLeftCount();
        }

        return sendlistLeftCount;
    }

    public boolean getNetStatus() {
        return mIsNetTerrible;
    }
}
