/*
 * A capture thread that reads PCM from an AudioRecord, zeroes or amplifies it, runs it through an
 * optional echo-cancellation listener in chunks, upsamples it to 48 kHz when configured for 48000,
 * and offers it to an encoder with a back-dated timestamp. The constructor prepares the resampler
 * and encoder, start() runs the loop, and other threads steer it through volatile flags and
 * setters. stopEncode sets the stop flag and joins the thread before stopping the encoder. release
 * closes the resampler, which the loop still uses until stopEncode has joined. The getters expose
 * per-second read statistics and forward encoder statistics.
 */
package com.youku.ykmediasdk.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.youku.ykmediafilterengine.audio.YKMFEAudioResample;
import com.youku.ykmediafilterengine.audio.YKMFEAudioUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAECListener;
import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;
import com.youku.ykmediasdk.orange.YKMOrange;

import java.util.Arrays;

public class YKMAudioProcessor extends Thread {

    private AudioRecord mAudioRecord;
    private YKMAudioBase mAudioEncoder;
    private byte[] mRecordBuffer;
    /**
     * Despite the name this is a byte count: it sizes mRecordBuffer and is the length asked of
     * every read.
     */
    private int mRecordShortSize;
    /**
     * These three flags are written by controller threads and read by the loop, so they are
     * volatile.
     */
    private volatile boolean mStopFlag;
    private volatile boolean mMute;
    private volatile boolean mPauseFlag;

    private int mAudioRecordSamplesPerSecond = 0;//每秒采样数累加器，累加每个录音周期的采样量
    private int mAudioRecordSamplesPerSecondAnchor = 0;//采样率锚
    /**
     * Reads counted in the current one-second window; it becomes mAudioRecordFps when the window
     * closes.
     */
    private int mAudioRecordOutputCount = 0;
    private int mAudioRecordSamplesPerFrame = 0;
    private int mAudioRecordFps = 0;
    /**
     * Starting at -1 makes the first read close a window at once, so the first reported fps is 0
     * and the first per-second count holds one frame.
     */
    private long mLastCalcSysTime = -1;

    /**
     * 0 silences like mute, 1 skips the scaling loop, and setAmplifyFactor ignores negative
     * values.
     */
    private float mAmplifyFactor = 1.f;

    private boolean mNeedResample;
    private YKMFEAudioResample mResample;
    private byte[] mResampleBuffer;

    private YKMFEAECListener mAECListener = null;
    /**
     * AEC chunk size in bytes; at the 16 kHz mono 16-bit rate the timestamp math assumes, 320
     * bytes is 160 samples, or 10 ms.
     */
    private int mAECCallbackSize = 320;
    /**
     * Stays -1 until the first AEC call and then holds the cost of the last chunk only.
     */
    private int mAECProcessTimeCostMs = -1;
    private long mSampleProcessDurationMs = 0;

    public YKMAudioProcessor(AudioRecord record, YKMFEAudioConfiguration configuration) {
        mRecordShortSize = YKMFEAudioUtils.getRecordBufferSize(configuration);
        mRecordBuffer = new byte[mRecordShortSize];

        mAudioRecord = record;
        mNeedResample = checkNeedResample(configuration);
        if (mNeedResample) {
            // recording runs at 16 kHz, upsampled 3x to 48 kHz
            mResampleBuffer = new byte[mRecordShortSize * 2 * 3];
            mResample = new YKMFEAudioResample();
            mResample.init(16000, 48000, 1, 2);
        }

        // Either implementation is prepared here, before the thread is started, so it can accept
        // data from the first read.
        if (YKMOrange.isAlixEncoderEnabled()) {
            mAudioEncoder = new YKMAudioAliXEncoder(configuration);
        } else {
            mAudioEncoder = new YKMAudioEncoder(configuration);
        }
        mAudioEncoder.prepareEncoder();
    }

    private boolean checkNeedResample(YKMFEAudioConfiguration configuration) {
        // Only 48000 triggers resampling; any other frequency goes to the encoder unchanged.
        if (configuration.frequency == 48000) {
            return true;
        }

        return false;
    }

    public void setAudioEncodeListener(YKMFEAudioEncodeListener listener) {
        if (mAudioEncoder != null) {
            mAudioEncoder.setOnAudioEncodeListener(listener);
        }
    }

    public void stopEncode() {
        // The loop sees this flag only between iterations, so join waits for a blocking read to
        // return first.
        this.mStopFlag = true;
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder = null;
        }
    }

    public void release() {
        if (mNeedResample && mResample != null) {
            mResample.close();
        }

    }

    public void pauseEncode(boolean flag) {
        mPauseFlag = flag;
    }

    public void setMute(boolean flag) {
        mMute = flag;
    }

    public int getAudioRecordSamplesPerSecond() {
        return mAudioRecordSamplesPerSecondAnchor;
    }

    public int getAudioRecordSamplesPerFrame() {
        return mAudioRecordSamplesPerFrame;
    }

    public int getAudioRecordFps() {
        return mAudioRecordFps;
    }

    public void setAmplifyFactor(float factor) {
        if (factor >= 0) {
            mAmplifyFactor = factor;
        }
    }

    @Override
    public void run() {
        while (!mStopFlag) {
            //do nothing if pause
            while (mPauseFlag && !mStopFlag) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            int readLen = mAudioRecord.read(mRecordBuffer, 0, mRecordShortSize);
            // A zero or negative read skips all processing and statistics, and the loop reads
            // again.
            if (readLen > 0) {
                // Mute zeroes the whole buffer, not only the bytes read.
                if (mMute || mAmplifyFactor == 0) {
                    Arrays.fill(mRecordBuffer, (byte) 0);
                } else if (mAmplifyFactor != 1 && mAudioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) {
                    // scale each little-endian 16-bit sample and clamp to the short range
                    for (int i = 0; i < readLen; i += 2) {
                        int dataShort = getShortData(mRecordBuffer, i);
                        // Compound assignment multiplies as float and narrows back to int; 20000
                        // with factor 2.0 gives 40000, clamped below to 32767.
                        dataShort *= mAmplifyFactor;
                        if (dataShort > Short.MAX_VALUE) {
                            dataShort = Short.MAX_VALUE;
                        } else if (dataShort < Short.MIN_VALUE) {
                            dataShort = Short.MIN_VALUE;
                        }
                        mRecordBuffer[i] = (byte) (dataShort & 0xFF);
                        mRecordBuffer[i + 1] = (byte) ((dataShort >> 8) & 0xFF);
                    }
                }

                long timeStampDiffUs = 0;
                long samplesLen = readLen / 2;
                // Duration of this read: 640 bytes are 320 samples, 320 * 1000000 / 16000 = 20000
                // us.
                timeStampDiffUs = samplesLen * 1000000 / 16000;

                long encodeBeginNanoSec = System.nanoTime();

                // The timestamp is moved back by that duration, so it approximates the capture
                // time of the buffer's first sample.
                long encodeBeginUs = encodeBeginNanoSec / 1000 - timeStampDiffUs;

                // The class-wide lock is shared with setAECListener, so the listener cannot change
                // mid-buffer; being static, it is shared by all instances.
                synchronized (YKMAudioProcessor.class) {
                    //send to aec
                    if (mAECListener != null) {
                        int offset = 0;
                        int remainToProc = readLen;
                        int procThisTime = 0;
                        while (remainToProc > 0) {
                            // A 700-byte read goes out as chunks of 320, 320 and 60 bytes.
                            procThisTime = remainToProc > mAECCallbackSize ? mAECCallbackSize : remainToProc;
                            byte[] postAEC = new byte[procThisTime];
                            System.arraycopy(mRecordBuffer, offset, postAEC, 0, procThisTime);

                            long thisMs = System.currentTimeMillis();
                            byte[] aeced = mAECListener.onAECProcess(postAEC, procThisTime);
                            mAECProcessTimeCostMs = (int)(System.currentTimeMillis() - thisMs);

                            // The listener's result must hold at least procThisTime bytes, as they
                            // are copied back in place.
                            System.arraycopy(aeced, 0, mRecordBuffer, offset, procThisTime);
                            remainToProc -= procThisTime;
                            offset += procThisTime;
                        }
                    }
                }

                if (mNeedResample) {
                    if (mResample != null) {
                        int resampleLen = mResample.resample(mRecordBuffer, mResampleBuffer, readLen);
                        // The duration covers amplification, AEC and resampling since
                        // encodeBeginNanoSec.
                        mSampleProcessDurationMs = (System.nanoTime() - encodeBeginNanoSec) / 1000000;
                        sendDataToEncoder(mResampleBuffer, resampleLen, encodeBeginUs);
                    }
                } else {
                    mSampleProcessDurationMs = (System.nanoTime() - encodeBeginNanoSec) / 1000000;
                    sendDataToEncoder(mRecordBuffer, readLen, encodeBeginUs);
                }

                // Computed from the configured buffer size, not readLen; for ENCODING_PCM_16BIT,
                // whose constant is 2, this divides by 2 bytes per sample, so 640 mono bytes give
                // 320 samples, or 960 after the 3x upsample.
                int rawSamplePerChannel = mRecordShortSize / mAudioRecord.getChannelCount() / mAudioRecord.getAudioFormat();
                mAudioRecordSamplesPerFrame = rawSamplePerChannel * (mNeedResample ? 3 : 1);
                mAudioRecordSamplesPerSecond += mAudioRecordSamplesPerFrame;
                // This frame's samples are already added, so they count in the window being
                // closed, while its read count below goes to the next window.
                if (System.currentTimeMillis() - mLastCalcSysTime >= 1000) {
                    mLastCalcSysTime = System.currentTimeMillis();
                    mAudioRecordFps = mAudioRecordOutputCount;
                    mAudioRecordOutputCount = 0;
                    mAudioRecordSamplesPerSecondAnchor = mAudioRecordSamplesPerSecond;
                    mAudioRecordSamplesPerSecond = 0;
                }
                mAudioRecordOutputCount++;
            }
        }
    }

    private short getShortData(byte[] data, int index) {
        // The low byte is masked to stay unsigned; the high byte keeps its sign through the shift,
        // giving a signed little-endian sample.
        return (short) ((data[index] & 0xFF) | (data[index + 1] << 8));
    }

    private void sendDataToEncoder(byte[] buffer, int length, long timeStampUs) {
        if (mAudioEncoder != null) {
            mAudioEncoder.offerEncoder(buffer, 0, length, timeStampUs);
        }
    }

    /**
     * These forwarding getters return fixed fallbacks once stopEncode has cleared the encoder.
     */
    public int getAudioEncodeInputFps() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncodeInputFps() : 0;
    }

    public int getAudioEncodeOutputFps() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncodeOutputFps() : 0;
    }

    public int getAudioEncodeInputBps() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncodeInputBps() : 0;
    }

    public int getAudioEncodeOutputBps() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncodeOutputBps() : 0;
    }

    public int getAudioEncoderState() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncoderState() : -1;
    }

    public long getEncoderLoopCount() {
        return (mAudioEncoder != null) ? mAudioEncoder.getEncoderLoopCount() : -1;
    }

    public int getLastAudioEncodeDequeueIndex() {
        return (mAudioEncoder != null) ? mAudioEncoder.getLastAudioEncodeDequeueIndex() : -1000;
    }

    public String getEncoderErrorMsg() {
        return (mAudioEncoder != null) ? mAudioEncoder.getEncoderErrorMsg() : "audio encoder is invalid";
    }

    public void setAECListener(YKMFEAECListener listener) {
        // Takes the lock the loop holds for AEC, so a new listener takes effect between buffers.
        synchronized (YKMAudioProcessor.class) {
            mAECListener = listener;
        }
    }

    public int getAECProcessTimeCostMs() {
        return mAECProcessTimeCostMs;
    }

    public long getSampleProcessDurationMs() {
        return mSampleProcessDurationMs;
    }

    public long getAudioEncodeDelayMs() {
        return (mAudioEncoder != null) ? mAudioEncoder.getAudioEncodeDelayMs() : -1;
    }
}
