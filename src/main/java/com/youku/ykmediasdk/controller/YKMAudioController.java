/*
 * Manages audio capture for the stream. It builds an AudioRecord from the current configuration
 * and AEC flag through YKMFEAudioUtils, then wraps it in a YKMAudioProcessor that encodes and
 * reports to the encode listener. Stop tears both down. Settings held on the controller
 * (configuration, listeners, mute, AEC) are applied to each processor created in
 * initAudioProcessor, so they carry over when the pipeline is rebuilt. The state field lets setAec
 * rebuild in the same mode, started or paused. The statistics getters forward to the current
 * processor and return fixed values when there is none.
 */
package com.youku.ykmediasdk.controller;

import android.annotation.TargetApi;
import android.media.AudioRecord;
import android.os.Build;

import com.youku.ykmediafilterengine.audio.YKMFEAudioUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAECListener;
import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;
import com.youku.ykmediasdk.audio.YKMAudioProcessor;

public class YKMAudioController {
    private enum State {
        INIT, START, PAUSE,
    }

    private YKMFEAudioEncodeListener mListener;
    private YKMAudioProcessor mAudioProcessor;
    private YKMFEAudioConfiguration mAudioConfiguration;
    private boolean mMute;
    private AudioRecord mAudioRecord;
    /**
     * Read only when a recorder is built, so a change reaches capture only through the rebuild in
     * setAec or the next start.
     */
    private boolean mAec = false;
    private YKMFEAECListener mAECListener;
    /**
     * Used only by setAec to decide how to rebuild: INIT after stop, START after start or resume,
     * PAUSE after pause.
     */
    private State mState;

    public YKMAudioController() {
        mState = State.INIT;
        mAudioConfiguration = YKMFEAudioConfiguration.createDefault();
    }

    /**
     * The new configuration is used when the next recorder and processor are built, by start or by
     * an AEC rebuild; a running recorder keeps the old one.
     */
    public void setAudioConfiguration(YKMFEAudioConfiguration audioConfiguration) {
        mAudioConfiguration = audioConfiguration;
    }

    public void setAudioEncodeListener(YKMFEAudioEncodeListener listener) {
        mListener = listener;
    }

    public void start() {
        // Creates a fresh recorder and an unpaused, running processor before recording begins.
        initAudioProcessor(false);
        try {
            mAudioRecord.startRecording();
        } catch (Exception e) {
            // A startRecording failure is only printed, and the state still becomes START.
            e.printStackTrace();
        }
        mState = State.START;
    }

    /**
     * pause=true builds the pipeline with encoding already paused, which setAec needs when
     * rebuilding from PAUSE. Both listeners are attached before the processor starts, and mute is
     * reapplied after it starts.
     */
    private void initAudioProcessor(boolean pause) {
        mAudioRecord = YKMFEAudioUtils.getAudioRecord(mAudioConfiguration, mAec);
        mAudioProcessor = new YKMAudioProcessor(mAudioRecord, mAudioConfiguration);
        mAudioProcessor.setAudioEncodeListener(mListener);
        mAudioProcessor.setAECListener(mAECListener);
        mAudioProcessor.pauseEncode(pause);
        mAudioProcessor.start();
        mAudioProcessor.setMute(mMute);
    }

    public void stop() {
        if (mAudioProcessor != null) {
            // The listener is detached and the processor released before the AudioRecord it reads
            // from is stopped and released.
            mAudioProcessor.setAudioEncodeListener(null);
            mAudioProcessor.stopEncode();
            mAudioProcessor.release();
            mAudioProcessor = null;
        }
        if (mAudioRecord != null) {
            // AudioRecord.stop throws IllegalStateException on a recorder that is not initialized;
            // catching it lets release still run.
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioRecord.release();
            mAudioRecord = null;

        }
        mState = State.INIT;
    }

    public void pause() {
        // Stops recording but keeps the recorder and processor, so resume restarts the same
        // AudioRecord.
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.pauseEncode(true);
        }
        mState = State.PAUSE;
    }

    public void resume() {
        if (mAudioRecord != null) {
            mAudioRecord.startRecording();
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.pauseEncode(false);
        }
        mState = State.START;
    }

    public void mute(boolean mute) {
        // Stored so that processors created later by start or setAec begin with the same mute
        // setting.
        mMute = mute;
        if (mAudioProcessor != null) {
            mAudioProcessor.setMute(mMute);
        }
    }

    public void setAec(boolean aec) {
        // Nothing happens when the flag is unchanged. From START, stop followed by start rebuilds
        // with the new flag. From PAUSE, the rebuilt recorder is not started and encoding stays
        // paused until resume. From INIT, the flag is only stored for the next start.
        if (mAec != aec) {
            mAec = aec;
            if (mState == State.START) {
                stop();
                start();
            }
            if (mState == State.PAUSE) {
                stop();
                initAudioProcessor(true);
                // Restored because stop has just set the state to INIT.
                mState = State.PAUSE;
            }
        }
    }

    // 自定义AECListener，用来回调AEC的结果。
    public void setAECListener(YKMFEAECListener listener) {
        // Kept so each processor built later gets it, and applied to the current processor at
        // once.
        mAECListener = listener;
        if (mAudioProcessor != null) {
            mAudioProcessor.setAECListener(listener);
        }
    }

    /**
     * When no processor exists, the statistics getters return fixed values instead: 0 for rates
     * and sample counts, -1, -2 or -1000 for the others, and a text for the error message.
     */
    public int getAECProcessTimeCostMs() {
        return mAudioProcessor != null ? mAudioProcessor.getAECProcessTimeCostMs() : -1;
    }

    public long getSampleProcessDurationMs() {
        return mAudioProcessor != null ? mAudioProcessor.getSampleProcessDurationMs() : 0;
    }

    public long getAudioEncodeDelayMs() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncodeDelayMs() : -2;
    }

    /**
     * @return -1, AudioRecord 未初始化时返回。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getSessionId() {
        return mAudioRecord != null ? mAudioRecord.getAudioSessionId() : -1;
    }

    public int getAudioEncodeInputFps() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncodeInputFps() : 0;
    }

    public int getAudioEncodeOutputFps() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncodeOutputFps() : 0;
    }

    public int getAudioEncodeInputBps() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncodeInputBps() : 0;
    }

    public int getAudioEncodeOutputBps() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncodeOutputBps() : 0;
    }

    public int getAudioRecorderSamplesPerSecond() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioRecordSamplesPerSecond() : 0;
    }

    public int getAudioRecorderSamplesPerFrame() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioRecordSamplesPerFrame() : 0;
    }

    public int getAudioRecorderFps() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioRecordFps() : 0;
    }

    /**
     * @return 1024 为当前音频编码的每次编码的帧数
     */
    public int getAudioEncoderSamplesPerFrame() {
        return 1024;
    }

    public int getAudioEncoderTargetBitPerSecond() {
        // maxBps is scaled by 1000; for example, maxBps 64 gives 64000.
        return mAudioConfiguration.maxBps * 1000;
    }

    public void setAmplifyFactor(float factor) {
        // Only the current processor receives the factor. It is not stored on the controller, so a
        // processor built later by start or setAec does not get it, unlike mute.
        if (mAudioProcessor != null) {
            mAudioProcessor.setAmplifyFactor(factor);
        }
    }

    public int getAudioEncoderState() {
        return mAudioProcessor != null ? mAudioProcessor.getAudioEncoderState() : -1;
    }

    public long getEncoderLoopCount() {
        return mAudioProcessor != null ? mAudioProcessor.getEncoderLoopCount() : -1;
    }

    public int getLastAudioEncodeDequeueIndex() {
        return mAudioProcessor != null ? mAudioProcessor.getLastAudioEncodeDequeueIndex() : -1000;
    }

    public String getEncoderErrorMsg() {
        return mAudioProcessor != null ? mAudioProcessor.getEncoderErrorMsg() : "audio processor is invalid";
    }
}
