/*
 * Runs a live capture session like StreamController, but with VideoController2 as the video source
 * and with video output arriving through YKMVideoEncodeListener callbacks. Those callbacks carry a
 * YKMPlugin argument that this class does not use. Public control calls post messages to a private
 * HandlerThread, where the *Async methods check InnerState and drive the audio controller, video
 * controller and ICaptureProcessor in order, while listener notices are posted to the main looper.
 * Encoded audio and video go straight to the processor from the encoder callbacks. It also records
 * how far each video buffer's timestamp lags the current clock, read back through
 * getVideoEncodeDelayUs.
 */
package com.youku.laifeng.capture.controller;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.youku.laifeng.capture.ICaptureListener;
import com.youku.laifeng.capture.ICaptureProcessor;
import com.youku.laifeng.capture.audio.OnAudioEncodeListener;
import com.youku.laifeng.capture.configuration.AudioConfiguration;
import com.youku.laifeng.capture.configuration.VideoConfiguration;
import com.youku.ykmediasdk.end.YKMVideoMediaCodecEnd;
import com.youku.ykmediasdk.listener.YKMVideoEncodeListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.nio.ByteBuffer;

/**
 * 直播流控制类 <br/>
 * <pre>
 *     使用YKMVideoMediaCodec进行视频编码
 * </pre>
 *
 * @see StreamController
 */
@TargetApi(18)
public class StreamController2 implements OnAudioEncodeListener, YKMVideoEncodeListener, Handler.Callback {

    /**
     * The constructor moves INIT to PREPARE, start moves PREPARE to START, pause and resume swap
     * START and PAUSE, stop returns START or PAUSE to PREPARE, and release ends in INIT, after
     * which start is refused.
     */
    private enum InnerState {
        INIT, PREPARE, START, PAUSE
    }

    /**
     * 音频控制
     */
    private AudioController mAudioController;
    /**
     * 视频控制
     */
    private VideoController2 mVideoController;
    /**
     * 主线程的handler，用于回调外部
     */
    private Handler mMainHandler;
    /**
     * 流控处理线程
     */
    private HandlerThread mStreamThread;
    /**
     * 流控处理的handler
     */
    private Handler mStreamHandler;
    /**
     * 数据处理接口
     */
    private ICaptureProcessor mProcessor;
    /**
     * 捕获状态回调接口
     */
    private ICaptureListener mListener;

    /**
     * Read each time a start, stop, pause or resume is handled, so a change made by
     * captureVideoAudio in the middle of a session affects the next of those steps.
     */
    private boolean mNeedVideo = true;
    private boolean mNeedAudio = true;

    /**
     * 流控处理器 各流程操作
     */
    private final static int MESSAGE_START = 1;
    private final static int MESSAGE_STOP = 2;
    private final static int MESSAGE_PAUSE = 3;
    private final static int MESSAGE_RESUME = 4;
    private final static int MESSAGE_RELEASE = 5;
    private final static int MESSAGE_AEC = 6;

    /**
     * 捕获状态回调 UI线程回调
     */
    private final static int CALLBACK_START = 11;
    /**
     * Control codes 1 to 6 and callback codes 11 to 18 do not overlap, which is what lets one
     * handleMessage serve both handlers.
     */
    private final static int CALLBACK_STOP = 12;
    private final static int CALLBACK_PAUSE = 13;
    private final static int CALLBACK_RESUME = 14;
    private final static int CALLBACK_FIRST_AUDIO = 15;
    private final static int CALLBACK_FIRST_VIDEO = 16;
    private final static int CALLBACK_AUDIO_FORMAT = 17;
    private final static int CALLBACK_VIDEO_FORMAT = 18;

    /**
     * 控制状态变量
     */
    private boolean mIsFirstVideo = true;
    /**
     * Both flags are set true by startAsync and stopAsync and cleared once the matching first-data
     * notice is posted, so each session sends at most one of each.
     */
    private boolean mIsFirstAudio = true;

    /**
     * 视频编码延迟（当前时间与PTS之差），单位微秒
     */
    private long mEncodeDelayUs = 0;

    /**
     * Only the *Async methods on the stream thread change this field, so transitions follow the
     * order in which messages were sent.
     */
    private InnerState mState = InnerState.INIT;

    public StreamController2(VideoController2 videoProcessor, AudioController audioProcessor) {
        mAudioController = audioProcessor;
        mVideoController = videoProcessor;

        // Listener notices are posted to this handler so ICaptureListener methods run on the main
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper(), this);

        mStreamThread = new HandlerThread("StreamThread2");
        mStreamThread.start();
        // One looper thread processes control requests in the order they were sent.
        mStreamHandler = new Handler(mStreamThread.getLooper(), this);

        mState = InnerState.PREPARE;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setCaptureListener(ICaptureListener listener) {
        mListener = listener;
    }

    /**
     * 设置处理器
     *
     * @param processor
     */
    public void setProcessor(ICaptureProcessor processor) {
        mProcessor = processor;
    }

    /**
     * 音视频控制
     *
     * @param video
     * @param audio
     */
    public void captureVideoAudio(boolean video, boolean audio) {
        // Stores the choice and tells the processor if one is set; nothing starts or stops until
        // the next control message runs.
        mNeedVideo = video;
        mNeedAudio = audio;

        if (null != mProcessor) {
            mProcessor.captureVideoAudio(mNeedVideo, mNeedAudio);
        }
    }

    /**
     * 设置视频配置
     *
     * @param videoConfiguration
     */
    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        // Unlike StreamController, the video configuration only goes to the processor here and is
        // not given to the video controller; without a processor the call has no effect.
        if (null != mProcessor) {
            mProcessor.onVideoConfiguration(videoConfiguration);
        }
    }

    /**
     * 设置音频配置
     *
     * @param audioConfiguration
     */
    public void setAudioConfiguration(AudioConfiguration audioConfiguration) {
        mAudioController.setAudioConfiguration(audioConfiguration);

        if (null != mProcessor) {
            mProcessor.onAudioConfiguration(audioConfiguration);
        }
    }

    /**
     * 接受消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 to 6 come only from the stream handler and so run on the stream thread; codes 11
        // to 18 come only from the main handler and run on the UI thread.
        switch (msg.what) {
            case MESSAGE_START:
                startAsync();
                break;
            case MESSAGE_STOP:
                stopAsync();
                break;
            case MESSAGE_PAUSE:
                pauseAsync();
                break;
            case MESSAGE_RESUME:
                resumeAsync();
                break;
            case MESSAGE_RELEASE:
                releaseAsync();
                break;
            case MESSAGE_AEC:
                int aec = msg.arg1;
                setAudioAecAsync(aec);
                break;
            case CALLBACK_START:
                if (null != mListener) {
                    mListener.onStart();
                }
                break;
            case CALLBACK_STOP:
                if (null != mListener) {
                    mListener.onStop();
                }
                break;
            case CALLBACK_PAUSE:
                if (null != mListener) {
                    mListener.onPause();
                }
                break;
            case CALLBACK_RESUME:
                if (null != mListener) {
                    mListener.onResume();
                }
                break;
            case CALLBACK_FIRST_VIDEO:
                if (null != mListener) {
                    mListener.onFirstVideo();
                }
                break;
            case CALLBACK_FIRST_AUDIO:
                if (null != mListener) {
                    mListener.onFirstAudio();
                }
                break;
            case CALLBACK_AUDIO_FORMAT:
                if (null != mListener) {
                    mListener.onAudioFormat();
                }
                break;
            case CALLBACK_VIDEO_FORMAT:
                if (null != mListener) {
                    mListener.onVideoFormat();
                }
                break;
            default:
                break;
        }
        // Returning false also calls Handler.handleMessage, which is the empty default for these
        // plain Handler instances.
        return false;
    }

    /**
     * 开启流
     */
    public void start() {
        // Only queues the request; after release the handler field is null and nothing happens.
        if (null != mStreamHandler) {
            mStreamHandler.obtainMessage(MESSAGE_START).sendToTarget();
        }
    }

    private void startAsync() {
        // Starting needs PREPARE and a processor; otherwise the request is dropped silently, for
        // example a second start while running or any start after release.
        if (InnerState.PREPARE == mState && null != mProcessor) {
            mIsFirstVideo = true;
            mIsFirstAudio = true;

            // The processor starts first so it is already running when the controllers begin
            // producing encoded data.
            mProcessor.start();

            // Only the audio controller is given this object as listener here; startAsync never
            // calls a listener setter on the video controller.
            mAudioController.setAudioEncodeListener(this);

            if (mNeedAudio) {
                mAudioController.start();
            }

            if (mNeedVideo) {
                mVideoController.start();
            }

            if (null != mMainHandler) {
                // The start notice is posted once the controllers have been asked to start;
                // arrival of data is reported separately through the first-audio and first-video
                // notices.
                mMainHandler.obtainMessage(CALLBACK_START).sendToTarget();
            }

            mState = InnerState.START;
        }
    }

    /**
     * 流停止
     */
    public void stop() {
        if (null != mStreamHandler) {
            mStreamHandler.obtainMessage(MESSAGE_STOP).sendToTarget();
        }
    }

    private void stopAsync() {
        // Stop works only from START or PAUSE, which also keeps the stopAsync call inside
        // releaseAsync from doing anything when no session runs.
        if (InnerState.START == mState || InnerState.PAUSE == mState) {
            // Sources are stopped video first, then audio, and the processor last, whereas start
            // ran the processor first.
            if (mNeedVideo) {
                mVideoController.stop();
            }

            if (mNeedAudio) {
                mAudioController.stop();
            }

            if (null != mProcessor) {
                mProcessor.stop();
            }

            if (null != mMainHandler) {
                mMainHandler.obtainMessage(CALLBACK_STOP).sendToTarget();
            }

            mIsFirstAudio = true;
            mIsFirstVideo = true;

            mState = InnerState.PREPARE;
        }
    }

    /**
     * 流暂停
     */
    public void pause() {
        if (null != mStreamHandler) {
            mStreamHandler.obtainMessage(MESSAGE_PAUSE).sendToTarget();
        }
    }

    private void pauseAsync() {
        // Pause only pauses the enabled controllers; the processor keeps running and no first-data
        // flag changes.
        if (InnerState.START == mState) {
            if (mNeedAudio) {
                mAudioController.pause();
            }

            if (mNeedVideo) {
                mVideoController.pause();
            }

            if (null != mMainHandler) {
                mMainHandler.obtainMessage(CALLBACK_PAUSE).sendToTarget();
            }

            mState = InnerState.PAUSE;
        }
    }

    /**
     * 流恢复
     */
    public void resume() {
        if (null != mStreamHandler) {
            mStreamHandler.obtainMessage(MESSAGE_RESUME).sendToTarget();
        }
    }

    private void resumeAsync() {
        // Resume returns to START without going through startAsync, so the processor is not
        // restarted and the first-data flags stay as they were.
        if (InnerState.PAUSE == mState) {
            if (mNeedAudio) {
                mAudioController.resume();
            }

            if (mNeedVideo) {
                mVideoController.resume();
            }

            if (null != mMainHandler) {
                mMainHandler.obtainMessage(CALLBACK_RESUME).sendToTarget();
            }

            mState = InnerState.START;
        }
    }

    /**
     * 流释放，释放后需要重新初始化才能使用
     */
    public void release() {
        if (null != mStreamHandler) {
            mStreamHandler.obtainMessage(MESSAGE_RELEASE).sendToTarget();
        }
    }

    private void releaseAsync() {
        // Any running or paused session is stopped first, with its controllers, processor and stop
        // notice.
        stopAsync();

        if (null != mStreamHandler) {
            // Drops any control message queued behind this one and, by nulling the field, turns
            // all later start, stop, pause, resume, release and AEC calls into no-ops.
            mStreamHandler.removeCallbacksAndMessages(null);
            mStreamHandler = null;
        }

        if (null != mMainHandler) {
            // Undelivered listener notices are removed, which can include the stop notice
            // stopAsync just posted; with the field null, encoder callbacks post nothing more.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }

        if (null != mStreamThread) {
            // Called from the thread's own looper, so the thread ends after this message returns.
            mStreamThread.quit();
            mStreamThread = null;
        }
        mState = InnerState.INIT;
    }

    /**
     * 静音设置
     *
     * @param mute
     */
    public void mute(boolean mute) {
        // Runs directly on the caller's thread, not through the stream handler.
        mAudioController.mute(mute);
    }

    /**
     * aec设置
     *
     * @param aec
     */
    public void setAudioAec(boolean aec) {
        if (null != mStreamHandler) {
            Message message = mStreamHandler.obtainMessage(MESSAGE_AEC);
            // The boolean is carried in arg1 as 1 or 0 and read back by setAudioAecAsync.
            message.arg1 = aec ? 1 : 0;
            message.sendToTarget();
        }
    }

    private void setAudioAecAsync(int aec) {
        // Only 1 enables echo cancellation; every other value disables it.
        if (1 == aec) {
            mAudioController.setAec(true);
        } else {
            mAudioController.setAec(false);
        }
    }

    /**
     * 获得音频处理 session id
     *
     * @return
     */
    public int getSessionId() {
        return mAudioController.getSessionId();
    }

    public boolean setVideoBps(int kbps) {
        // Passed to the video controller unchanged on the caller's thread, and its result is
        // returned as is.
        return mVideoController.setVideoBps(kbps);
    }

    public void setEncodeEnd(YKMVideoMediaCodecEnd encodeEnd) {
        // Hands the encoder end to the video controller directly on the caller's thread; it is not
        // queued on the stream thread.
        mVideoController.setVideoEnd(encodeEnd);
    }

    @Override
    public void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        if (null != mProcessor) {
            // Every audio buffer reaches the processor, config and empty ones included; only the
            // first-audio notice is filtered.
            mProcessor.onAudioData(bb, bi);
        }

        if (isUsefulData(bi) && mIsFirstAudio) {
            Handler mainHandler = mMainHandler;
            if (null != mainHandler) {
                mainHandler.obtainMessage(CALLBACK_FIRST_AUDIO).sendToTarget();
                // The flag clears only once the notice is posted, so with no main handler it stays
                // true.
                mIsFirstAudio = false;
            }
        }
    }

    @Override
    public void onAudioFormatChange(MediaFormat mediaFormat) {
        if (null != mProcessor) {
            mProcessor.onAudioFormatChange(mediaFormat);
        }

        // The field is read once so the null check and the send use the same handler even if
        // releaseAsync clears the field in between.
        Handler mainHandler = mMainHandler;
        if (null != mainHandler) {
            mainHandler.obtainMessage(CALLBACK_AUDIO_FORMAT).sendToTarget();
        }
    }

    @Override
    public void onVideoEncode(YKMPlugin plugin, ByteBuffer data, MediaCodec.BufferInfo info) {
        // A timestamp of 0 or less leaves the previous delay in place rather than producing a
        // delay equal to the whole clock value.
        if (info.presentationTimeUs > 0) {
            // Delay is the monotonic clock in microseconds minus the buffer timestamp; for example
            // a System.nanoTime of 9,000,000,000 gives 9,000,000 microseconds, and a timestamp of
            // 8,950,000 yields 50,000 microseconds.
            mEncodeDelayUs = System.nanoTime() / 1000 - info.presentationTimeUs;
        }

        if (null != mProcessor) {
            // The buffer goes to the processor whatever its size or flags, right after the delay
            // is taken.
            mProcessor.onVideoData(data, info);
        }

        // The first-video notice waits for real picture data, so a codec config buffer or one of
        // size 0 is skipped.
        if (isUsefulData(info) && mIsFirstVideo) {
            Handler mainHandler = mMainHandler;
            if (null != mainHandler) {
                mainHandler.obtainMessage(CALLBACK_FIRST_VIDEO).sendToTarget();
                mIsFirstVideo = false;
            }
        }
    }

    @Override
    public void onVideoFormatChange(YKMPlugin plugin, MediaFormat mediaFormat) {
        if (null != mProcessor) {
            mProcessor.onVideoFormatChange(mediaFormat);
        }

        Handler mainHandler = mMainHandler;
        if (null != mainHandler) {
            mainHandler.obtainMessage(CALLBACK_VIDEO_FORMAT).sendToTarget();
        }
    }

    /**
     * True only for buffers with size above 0 and without BUFFER_FLAG_CODEC_CONFIG; for example
     * size 1200 with BUFFER_FLAG_KEY_FRAME passes, while size 40 with the config flag fails.
     */
    private boolean isUsefulData(MediaCodec.BufferInfo bi) {
        return (bi.size > 0) && (0 == (bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG));
    }

    /**
     * 获得音频处理的FPS
     *
     * @return
     */
    public int getAudioEncodeInputFps() {
        // Each statistic getter gives 0 when the matching controller reference is null and
        // otherwise returns the controller's value as is.
        return null != mAudioController ? mAudioController.getAudioEncodeInputFps() : 0;
    }

    /**
     * 获得音频处理的FPS
     *
     * @return Fps
     */
    public int getAudioEncodeOutputFps() {
        return null != mAudioController ? mAudioController.getAudioEncodeOutputFps() : 0;
    }

    /**
     * 获得音频处理的Bps
     */
    public int getAudioEncodeInputBps() {
        return null != mAudioController ? mAudioController.getAudioEncodeInputBps() : 0;
    }


    /**
     * 获得音频处理的Bps
     */
    public int getAudioEncodeOutputBps() {
        return null != mAudioController ? mAudioController.getAudioEncodeOutputBps() : 0;
    }

    /**
     * 获得音频采集采样率
     *
     * @return hz
     */
    public int getAudioRecorderSamplesPerSecond() {
        return null != mAudioController ? mAudioController.getAudioRecorderSamplesPerSecond() : 0;
    }

    /**
     * 获得视频处理，的帧率
     *
     * @return fps
     */
    public int getVideoEncodeOutputFps() {
        return null != mVideoController ? mVideoController.getVideoEncodeOutputFps() : 0;
    }

    /**
     * 获得视频处理，的Bps
     */
    public int getVideoEncodeOutputBps() {
        return null != mVideoController ? mVideoController.getVideoEncodeOutputBps() : 0;
    }

    /**
     * 获得音频采集每帧采样数
     *
     * @return 每帧采样数
     */
    public int getAudioRecorderSamplesPerFrame() {
        return null != mAudioController ? mAudioController.getAudioRecorderSamplesPerFrame() : 0;
    }

    /**
     * 获得音频采样帧率
     *
     * @return
     */
    public int getAudioRecorderFps() {
        return null != mAudioController ? mAudioController.getAudioRecorderFps() : 0;
    }

    /**
     * 获得音频编码每帧采样数
     *
     * @return 每帧采样数
     */
    public int getAudioEncoderSamplesPerFrame() {
        return null != mAudioController ? mAudioController.getAudioEncoderSamplesPerFrame() : 0;
    }

    /**
     * 获得音频编码目标码率
     *
     * @return
     */
    public int getAudioEncoderTargetBitPerSecond() {
        return null != mAudioController ? mAudioController.getAudioEncoderTargetBitPerSecond() : 0;
    }

    /**
     * 获得视频编码目标码率
     *
     * @return
     */
    public int getVideoTargetBitPerSecond() {
        return null != mVideoController ? mVideoController.getVideoTargetBitPerSecond() : 0;
    }

    /**
     * 获得视频编码目标FPS
     *
     * @return
     */
    public int getVideoTargetFps() {
        return null != mVideoController ? mVideoController.getVideoTargetFps() : 0;
    }

    /**
     * 获得硬编视频编码延迟，单位微秒
     */
    public long getVideoEncodeDelayUs() {
        // Returns the delay from the latest video buffer with a positive timestamp, or 0 before
        // any such buffer arrives; neither stop nor start resets it.
        return mEncodeDelayUs;
    }
}
