/*
 * Coordinates one capture session. Public calls post messages to a private HandlerThread, where a
 * state machine starts, pauses, resumes and stops the processor and the audio and video
 * controllers. It then posts a matching callback to the main thread for the capture listener. The
 * class also listens to both encoders, so encoded packets flow from the controllers through
 * onAudioEncode and onVideoEncode into the YKMCaptureProcessor, with first-packet and format
 * notices sent to the main thread. The latest video packet's delay and process time feed the video
 * statistics getters; the other getters forward to the controllers.
 */
package com.youku.ykmediasdk.controller;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAECListener;
import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;
import com.youku.ykmediasdk.capture.YKMCaptureProcessor;
import com.youku.ykmediasdk.end.YKMVideoBaseEnd;
import com.youku.ykmediasdk.listener.YKMCaptureListener;
import com.youku.ykmediasdk.listener.YKMVideoEncodeListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class YKMStreamController implements YKMFEAudioEncodeListener, YKMVideoEncodeListener, Handler.Callback {
    /**
     * PREPARE is entered at construction and after each stop. INIT is entered only by release, and
     * no transition leads out of it.
     */
    private enum InnerState {
        INIT, PREPARE, START, PAUSE,
    }

    /**
     * Commands handled on the stream thread. The CALLBACK_ codes use a separate range because one
     * handleMessage serves both handlers.
     */
    private static final int MESSAGE_START = 1;
    private static final int MESSAGE_STOP = 2;
    private static final int MESSAGE_PAUSE = 3;
    private static final int MESSAGE_RESUME = 4;
    private static final int MESSAGE_RELEASE = 5;
    private static final int MESSAGE_AEC = 6;
    private static final int MESSAGE_AEC_LISTENER = 7;

    /**
     * Posted to the main-looper handler, so the capture listener is invoked on the main thread.
     */
    private static final int CALLBACK_START = 11;
    private static final int CALLBACK_STOP = 12;
    private static final int CALLBACK_PAUSE = 13;
    private static final int CALLBACK_RESUME = 14;
    private static final int CALLBACK_FIRST_AUDIO = 15;
    private static final int CALLBACK_FIRST_VIDEO = 16;
    private static final int CALLBACK_AUDIO_FORMAT = 17;
    private static final int CALLBACK_VIDEO_FORMAT = 18;


    /**
     * Started in the constructor and quit in releaseAsync, after which the controller cannot be
     * restarted.
     */
    private HandlerThread mStreamThread;
    private Handler mStreamHandler;
    /**
     * Cleared in releaseAsync, so the encode callbacks copy it into a local and check and use that
     * single reference.
     */
    private Handler mMainHandler;

    private YKMCaptureListener mListener;
    /**
     * Set by captureVideoAudio. Start, stop, pause and resume touch only the controllers whose
     * flag is set when the command runs.
     */
    private boolean mNeedVideo = true;
    private boolean mNeedAudio = true;

    private YKMCaptureProcessor mProcessor;
    private YKMAudioController mAudioController;
    private YKMVideoController mVideoController;


    /**
     * Reset by each start and stop, so each session reports its first audio and first video packet
     * once.
     */
    private boolean mIsFirstVideo = true;
    private boolean mIsFirstAudio = true;
    /**
     * -1 means no video format has reached the processor since the last start().
     * onVideoFormatChange stores the first format's time here and ignores later ones.
     */
    private long mVideoEncoderStartUTCMs = -1;

    // 用于统计编码时延，由当前系统时间点与视频编码后包的时间戳做差得出。(ms)
    private long mEncodeDelayMs = 0;

    // 用于统计视频编码耗时，单位ms
    private long mVideoProcessDurationMs = 0;

    private InnerState mState = InnerState.INIT;

    public YKMStreamController(YKMVideoController videoProcessor, YKMAudioController audioProcessor) {
        mAudioController = audioProcessor;
        mVideoController = videoProcessor;
        mMainHandler = new Handler(Looper.getMainLooper(), this);
        mStreamThread = new HandlerThread("StreamThread2");
        mStreamThread.start();
        mStreamHandler = new Handler(mStreamThread.getLooper(), this);
        // Moving to PREPARE here lets start run as soon as a processor is set.
        mState = InnerState.PREPARE;
    }

    public void setCaptureListener(YKMCaptureListener listener) {
        mListener = listener;
    }

    public void setProcessor(YKMCaptureProcessor processor) {
        mProcessor = processor;
    }

    public void captureVideoAudio(boolean captureVideo, boolean captureAudio) {
        // Stored for the lifecycle commands and passed to the processor, if one is set.
        mNeedVideo = captureVideo;
        mNeedAudio = captureAudio;
        if (mProcessor != null) {
            mProcessor.captureVideoAudio(mNeedVideo, mNeedAudio);
        }
    }

    public void setVideoConfiguration(YKMFEVideoConfiguration videoConfiguration) {
        // Video settings go only to the processor, not to the video controller.
        if (mProcessor != null) {
            mProcessor.onVideoConfiguration(videoConfiguration);
        }
    }

    public void setAudioConfiguration(YKMFEAudioConfiguration audioConfiguration) {
        // The audio controller uses this configuration when it next builds a recorder; the
        // processor is told as well.
        mAudioController.setAudioConfiguration(audioConfiguration);
        if (mProcessor != null) {
            mProcessor.onAudioConfiguration(audioConfiguration);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both handlers dispatch here. Codes below 11 arrive on the stream thread, and codes 11
        // and up arrive on the main thread.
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
                // setAudioAec encodes the flag as 1 or 0.
                int aec = msg.arg1;
                setAudioAecAsync(aec);
                break;
            case MESSAGE_AEC_LISTENER:
                setAECListenerAsync((YKMFEAECListener) msg.obj);
                break;
            case CALLBACK_START:
                if (mListener != null) {
                    mListener.onStart();
                }
                break;
            case CALLBACK_STOP:
                if (mListener != null) {
                    mListener.onStop();
                }
                break;
            case CALLBACK_PAUSE:
                if (mListener != null) {
                    mListener.onPause();
                }
                break;
            case CALLBACK_RESUME:
                if (mListener != null) {
                    mListener.onResume();
                }
                break;
            case CALLBACK_FIRST_AUDIO:
                if (mListener != null) {
                    mListener.onFirstAudio();
                }
                break;
            case CALLBACK_FIRST_VIDEO:
                if (mListener != null) {
                    mListener.onFirstVideo();
                }
                break;
            case CALLBACK_AUDIO_FORMAT:
                if (mListener != null) {
                    mListener.onAudioFormat();
                }
                break;
            case CALLBACK_VIDEO_FORMAT:
                if (mListener != null) {
                    mListener.onVideoFormat();
                }
                break;
        }
        // Returning false lets Handler.handleMessage run too, which does nothing for the plain
        // Handlers used here.
        return false;
    }

    public void start() {
        if (mStreamHandler != null) {
            // Cleared on the caller's thread before the message is queued, so the next video
            // format change after this start is forwarded to the processor.
            mVideoEncoderStartUTCMs = -1;
            mStreamHandler.obtainMessage(MESSAGE_START).sendToTarget();
        }
    }

    private void startAsync() {
        // Runs only from PREPARE and only with a processor set. Otherwise the command is dropped
        // and no callback is sent.
        if (mState == InnerState.PREPARE) {
            if (mProcessor != null) {
                mIsFirstVideo = true;
                mIsFirstAudio = true;
                // The processor is started before either controller, so it is running before the
                // controllers produce encoded packets.
                mProcessor.start();
                // Must come before mAudioController.start(), which copies the current listener
                // into the processor it creates.
                mAudioController.setAudioEncodeListener(this);
                if (mNeedAudio) {
                    mAudioController.start();
                }
                if (mNeedVideo) {
                    mVideoController.start();
                }
                if (mMainHandler != null) {
                    mMainHandler.obtainMessage(CALLBACK_START).sendToTarget();
                }
                mState = InnerState.START;
            }
        }
    }

    public void stop() {
        if (mStreamHandler != null) {
            mStreamHandler.obtainMessage(MESSAGE_STOP).sendToTarget();
        }
    }

    private void stopAsync() {
        // Valid from START or PAUSE. It stops video, then audio, then the processor, the reverse
        // of startAsync, and returns to PREPARE so start can run again.
        if (mState == InnerState.START || mState == InnerState.PAUSE) {
            if (mNeedVideo) {
                mVideoController.stop();
            }
            if (mNeedAudio) {
                mAudioController.stop();
            }
            if (mProcessor != null) {
                mProcessor.stop();
            }
            if (mMainHandler != null) {
                mMainHandler.obtainMessage(CALLBACK_STOP).sendToTarget();
            }
            mIsFirstAudio = true;
            mIsFirstVideo = true;
            mState = InnerState.PREPARE;
        }
    }

    public void pause() {
        if (mStreamHandler != null) {
            mStreamHandler.obtainMessage(MESSAGE_PAUSE).sendToTarget();
        }
    }

    private void pauseAsync() {
        // Only from START. The audio controller stops recording but keeps its recorder and
        // processor for resumeAsync.
        if (mState == InnerState.START) {
            if (mNeedAudio) {
                mAudioController.pause();
            }
            if (mNeedVideo) {
                mVideoController.pause();
            }
            if (mMainHandler != null) {
                mMainHandler.obtainMessage(CALLBACK_PAUSE).sendToTarget();
            }
            mState = InnerState.PAUSE;
        }
    }

    public void resume() {
        if (mStreamHandler != null) {
            mStreamHandler.obtainMessage(MESSAGE_RESUME).sendToTarget();
        }
    }

    private void resumeAsync() {
        // Only from PAUSE. Like pauseAsync, it acts on audio first and then video.
        if (mState == InnerState.PAUSE) {
            if (mNeedAudio) {
                mAudioController.resume();
            }
            if (mNeedVideo) {
                mVideoController.resume();
            }
            if (mMainHandler != null) {
                mMainHandler.obtainMessage(CALLBACK_RESUME).sendToTarget();
            }
            mState = InnerState.START;
        }
    }

    public void release() {
        if (mStreamHandler != null) {
            mStreamHandler.obtainMessage(MESSAGE_RELEASE).sendToTarget();
        }
    }

    private void releaseAsync() {
        // Stops any running session first. It then drops all queued messages on both handlers and
        // quits the stream thread. With the handlers null, later calls to start, stop, pause,
        // resume, release, setAudioAec or setAECListener do nothing.
        stopAsync();
        if (mStreamHandler != null) {
            mStreamHandler.removeCallbacksAndMessages(null);
            mStreamHandler = null;
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        if (mStreamThread != null) {
            mStreamThread.quit();
            mStreamThread = null;
        }
        mState = InnerState.INIT;
    }

    public void mute(boolean mute) {
        // Unlike the lifecycle commands, this runs directly on the caller's thread.
        mAudioController.mute(mute);
    }

    public void setAudioAec(boolean audioAec) {
        if (mStreamHandler != null) {
            // Routed through the stream thread so the AEC change runs in order with queued start,
            // stop, pause and resume commands.
            Message message = mStreamHandler.obtainMessage(MESSAGE_AEC);
            message.arg1 = audioAec ? 1 : 0;
            message.sendToTarget();
        }
    }

    private void setAudioAecAsync(int aec) {
        // Any value other than 1 turns AEC off. The audio controller rebuilds its recorder only if
        // the flag changed and it is started or paused.
        if (aec == 1) {
            mAudioController.setAec(true);
        } else {
            mAudioController.setAec(false);
        }
    }

    public int getSessionId() {
        return mAudioController.getSessionId();
    }


    public boolean setVideoBps(int kbps) {
        // Returns false when the bitrate could not be passed on to a video end.
        return mVideoController.setVideoBps(kbps);
    }

    public void setEncodeEnd(YKMVideoBaseEnd end) {
        mVideoController.setVideoEnd(end);
    }


    @Override
    public void onAudioEncode(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        // Every audio packet goes to the processor. Only the first packet with payload that is not
        // codec config raises CALLBACK_FIRST_AUDIO.
        if (mProcessor != null) {
            mProcessor.onAudioData(bb, bi);
        }
        if (isUsefulData(bi)) {
            Handler mainHandler = mMainHandler;
            if (mIsFirstAudio && mainHandler != null) {
                mainHandler.obtainMessage(CALLBACK_FIRST_AUDIO).sendToTarget();
                mIsFirstAudio = false;
            }
        }
    }

    @Override
    public void onAudioFormatChange(MediaFormat format) {
        if (mProcessor != null) {
            mProcessor.onAudioFormatChange(format);
        }
        Handler mainHandler = mMainHandler;
        if (mainHandler != null) {
            mainHandler.obtainMessage(CALLBACK_AUDIO_FORMAT).sendToTarget();
        }
    }

    @Override
    public void onVideoEncode(YKMPlugin plugin, ByteBuffer data, MediaCodec.BufferInfo info, long utcMs, long processDurationMs) {
        // Keeps only the latest packet's processing time, which getVideoEncodeDelayMs subtracts.
        mVideoProcessDurationMs = processDurationMs;
        // A zero or negative timestamp leaves the previous delay in place.
        if (info.presentationTimeUs > 0) {
            // nanoTime/1000 gives microseconds, matching presentationTimeUs, and the difference is
            // divided by 1000 for milliseconds. For example, 5,000,000,000 ns is 5,000,000 µs;
            // with presentationTimeUs 4,950,000 the delay is 50,000 µs, or 50 ms. The figure is
            // meaningful only when timestamps come from the System.nanoTime clock.
            mEncodeDelayMs = (System.nanoTime() / 1000 - info.presentationTimeUs) / 1000;
        }
        if (mProcessor != null) {
            mProcessor.onVideoData(data, info, utcMs);
        }
        if (isUsefulData(info)) {
            Handler mainHandler = mMainHandler;
            if (mIsFirstVideo && mainHandler != null) {
                mainHandler.obtainMessage(CALLBACK_FIRST_VIDEO).sendToTarget();
                mIsFirstVideo = false;
            }
        }
    }

    @Override
    public void onVideoFormatChange(YKMPlugin plugin, MediaFormat format, long utcMs) {
        if (mProcessor != null) {
            // Only the first format change after start() reaches the processor, with its time;
            // later ones only notify the listener. With no processor set the field stays -1.
            if (mVideoEncoderStartUTCMs == -1) {
                mVideoEncoderStartUTCMs = utcMs;
                mProcessor.onVideoFormatChange(format, utcMs);
            }
        }
        Handler mainHandler = mMainHandler;
        if (mainHandler != null) {
            mainHandler.obtainMessage(CALLBACK_VIDEO_FORMAT).sendToTarget();
        }
    }

    private boolean isUsefulData(MediaCodec.BufferInfo bi) {
        // A packet counts as media only if it has bytes and lacks BUFFER_FLAG_CODEC_CONFIG. Size 0
        // or the flag set returns false.
        return bi.size > 0 && (bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0;
    }


    /**
     * With a null controller, the forwarding getters return 0 for rates and counts, -1, -1000 or
     * -3 for the others, and a text for the error message.
     */
    public int getAudioEncodeInputFps() {
        return mAudioController != null ? mAudioController.getAudioEncodeInputFps() : 0;
    }

    public int getAudioEncodeOutputFps() {
        return mAudioController != null ? mAudioController.getAudioEncodeOutputFps() : 0;
    }

    public int getAudioEncodeInputBps() {
        return mAudioController != null ? mAudioController.getAudioEncodeInputBps() : 0;
    }

    public int getAudioEncodeOutputBps() {
        return mAudioController != null ? mAudioController.getAudioEncodeOutputBps() : 0;
    }

    public int getAudioRecorderSamplesPerSecond() {
        return mAudioController != null ? mAudioController.getAudioRecorderSamplesPerSecond() : 0;
    }

    public int getVideoEncodeOutputFps() {
        return mVideoController != null ? mVideoController.getVideoEncodeOutputFps() : 0;
    }

    public int getVideoEncodeOutputBps() {
        return mVideoController != null ? mVideoController.getVideoEncodeOutputBps() : 0;
    }

    public int getAudioRecorderSamplesPerFrame() {
        return mAudioController != null ? mAudioController.getAudioRecorderSamplesPerFrame() : 0;
    }

    public int getAudioRecorderFps() {
        return mAudioController != null ? mAudioController.getAudioRecorderFps() : 0;
    }

    public int getAudioEncoderSamplesPerFrame() {
        // The audio controller returns the constant 1024 whatever its state.
        return mAudioController != null ? mAudioController.getAudioEncoderSamplesPerFrame() : 0;
    }

    public int getAudioEncoderTargetBitPerSecond() {
        return mAudioController != null ? mAudioController.getAudioEncoderTargetBitPerSecond() : 0;
    }

    public void setSpeakerAmplifyFactor(float factor) {
        if (mAudioController != null) {
            mAudioController.setAmplifyFactor(factor);
        }
    }

    public int getVideoTargetBitPerSecond() {
        return mVideoController != null ? mVideoController.getVideoTargetBitPerSecond() : 0;
    }

    public int getVideoTargetFps() {
        return mVideoController != null ? mVideoController.getVideoTargetFps() : 0;
    }

    public long getVideoEncodeDelayMs() {
        // Delay excluding processing time: with mEncodeDelayMs 50 and mVideoProcessDurationMs 12
        // this returns 38. Both hold the latest packet's values, and both are 0 before any packet.
        return mEncodeDelayMs - mVideoProcessDurationMs;
    }

    public long getVideoProcessDurationMs() {
        return mVideoProcessDurationMs;
    }

    public int getAudioEncoderState() {
        return mAudioController != null ? mAudioController.getAudioEncoderState() : -1;
    }

    public long getEncoderLoopCount() {
        return mAudioController != null ? mAudioController.getEncoderLoopCount() : -1;
    }

    public int getLastAudioEncodeDequeueIndex() {
        return mAudioController != null ? mAudioController.getLastAudioEncodeDequeueIndex() : -1000;
    }

    public String getEncoderErrorMsg() {
        return mAudioController != null ? mAudioController.getEncoderErrorMsg() : "audio controller is invalid";
    }

    // 自定义AECListener，用来回调AEC的结果。
    public void setAECListener(YKMFEAECListener listener) {
        // The listener travels as the message object and is applied on the stream thread, after
        // any commands already queued.
        if (mStreamHandler != null) {
            mStreamHandler.obtainMessage(MESSAGE_AEC_LISTENER, listener).sendToTarget();
        }
    }

    private void setAECListenerAsync(YKMFEAECListener listener) {
        if (mAudioController != null) {
            mAudioController.setAECListener(listener);
        }
    }

    public int getAECProcessTimeCostMs() {
        return mAudioController != null ? mAudioController.getAECProcessTimeCostMs() : -1;
    }

    public long getAudioProcessDurationMs() {
        // Returns -1 when the controller is missing, while a controller without a processor
        // reports 0.
        return mAudioController != null ? mAudioController.getSampleProcessDurationMs() : -1;
    }

    public long getAudioEncodeDelayMs() {
        // -3 marks a missing controller, distinct from the -2 the audio controller returns when it
        // has no processor.
        return mAudioController != null ? mAudioController.getAudioEncodeDelayMs() : -3;
    }
}
