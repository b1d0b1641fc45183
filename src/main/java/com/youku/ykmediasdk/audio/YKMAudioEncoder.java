/*
 * Encodes PCM audio with an Android MediaCodec in synchronous mode. Each offerEncoder call queues
 * one chunk and then drains whatever encoded output is ready, delivering it to the listener on the
 * caller's thread. prepareEncoder obtains a configured codec from YKMFEAudioMediaCodec and must
 * run before offerEncoder; stop releases it. The class keeps one-second input and output rate
 * windows, a delay measure, a loop counter, the last dequeue index and the last error text for its
 * getters.
 */
package com.youku.ykmediasdk.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;
import com.youku.ykmediafilterengine.mediacodec.YKMFEAudioMediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class YKMAudioEncoder implements YKMAudioBase {

    /**
     * Null before prepareEncoder, after a failed prepare and after stop; offerEncoder checks it
     * first.
     */
    private MediaCodec mMediaCodec;
    private YKMFEAudioEncodeListener mListener;

    private YKMFEAudioConfiguration mAudioConfiguration;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    // 输入音频fps相关动态数据
    private int     mAudioEncodeInputFps              = 0;
    private int     mAudioEncodeInputCount            = 0;
    private long    mLastCalcSysTimeOfInput           = -1;
    private int     mAudioEncodeInputBps              = 0;
    private long    mAudioEncodeInputTotalBitrate      = 0;
    // 输出音频fps相关动态数据
    private int     mAudioEncodeOutputFps             = 0;
    private int     mAudioEncodeOutputCount           = 0;
    private long    mLastCalcSysTimeOfOutput          = -1;
    private int     mAudioEncodeOutputBps             = 0;
    private long    mAudioEncodeOutputTotalBitrate    = 0;
    // 延迟信息
    private long    mAudioEncodeDelayAnchor           = 0;
    private long    mAudioEncodeDelayMs               = 0;
    // 状态
    private int     mState                            = 1;
    // 速度模式相关
    private long    mLoopCount                        = 0;
    private int     mLastDequeueIndex                 = -1000;
    // 错误信息
    private String  mErrorMsg                         = "no error";

    public YKMAudioEncoder(YKMFEAudioConfiguration audioConfiguration) {
        this.mAudioConfiguration = audioConfiguration;
    }

    @Override
    public synchronized void setOnAudioEncodeListener(YKMFEAudioEncodeListener listener) {
        this.mListener = listener;
    }

    @Override
    public synchronized void prepareEncoder() {
        mState = 2;
        // 初始化编码器
        mMediaCodec = YKMFEAudioMediaCodec.getAudioMediaCodec(mAudioConfiguration);
        if (mMediaCodec == null) {
            mErrorMsg = YKMFEAudioMediaCodec.AudioMediaCodecErrorMsg;
            return;
        }

        // If start fails, the codec is released and cleared so that offers become no-ops.
        try {
            mMediaCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMsg = e.toString();
            if (mMediaCodec != null) {
                mMediaCodec.release();
                mMediaCodec = null;
            }
        }
    }

    @Override
    public synchronized void stop() {
        mState = 4;

        // An IllegalStateException from stop is recorded but does not skip release.
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
            }

            mMediaCodec.release();
            mMediaCodec = null;
        }
    }

    @Override
    public int getAudioEncodeInputFps() {
        return mAudioEncodeInputFps;
    }

    @Override
    public int getAudioEncodeOutputFps() {
        return mAudioEncodeOutputFps;
    }

    @Override
    public int getAudioEncodeInputBps() {
        return mAudioEncodeInputBps;
    }

    @Override
    public int getAudioEncodeOutputBps() {
        return mAudioEncodeOutputBps;
    }

    @Override
    public int getAudioEncoderState() {
        return mState;
    }

    @Override
    public long getEncoderLoopCount() {
        return mLoopCount;
    }

    @Override
    public int getLastAudioEncodeDequeueIndex() {
        return mLastDequeueIndex;
    }

    @Override
    public String getEncoderErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public long getAudioEncodeDelayMs() {
        return mAudioEncodeDelayMs;
    }

    @Override
    public synchronized void offerEncoder(byte[] input, int offset, int length, long samplePts) {
        if (mMediaCodec == null) {
            return;
        }

        // The anchor and state change before any codec call, so they update even when the chunk is
        // dropped later.
        mAudioEncodeDelayAnchor = System.currentTimeMillis();
        mState = 3;
        ByteBuffer[] inputBuffers;
        ByteBuffer[] outputBuffers;
        int inputBufferIndex;

        try
        {
            // The buffer arrays are fetched on every call, and dequeueInputBuffer waits up to 12
            // ms (12000 µs) for a free input slot.
            inputBuffers = mMediaCodec.getInputBuffers();
            outputBuffers = mMediaCodec.getOutputBuffers();
            // 12000为指定的超时微秒数
            inputBufferIndex = mMediaCodec.dequeueInputBuffer(12000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mErrorMsg = e.toString();
            return;
        }

        // If no slot frees up in time, the chunk is dropped without an error, but pending output
        // is still drained below.
        if (inputBufferIndex >= 0) {
            ByteBuffer buffer = inputBuffers[inputBufferIndex];
            // 清空缓存
            ((Buffer) buffer).clear();
            buffer.put(input, offset, length);
            try {
                // The chunk is queued at offset 0 with its pts and no flags, so end of stream is
                // never signalled here.
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, length, samplePts, 0);
            } catch (Exception e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
                return;
            }

            // Same one-second window as the input counters. Example: 25 earlier chunks with a
            // current length of 4096 in 1000 ms give fps 25, and 102400 total bytes give bps
            // 819200.
            if (System.currentTimeMillis() - mLastCalcSysTimeOfInput >= 1000) {
                mAudioEncodeInputFps = mAudioEncodeInputCount * length / 4096;
                mAudioEncodeInputBps = (int) ((mAudioEncodeInputTotalBitrate * 8 * 1000) / (System.currentTimeMillis() - mLastCalcSysTimeOfInput));
                mLastCalcSysTimeOfInput = System.currentTimeMillis();
                mAudioEncodeInputCount = 0;
                mAudioEncodeInputTotalBitrate = 0;
            }
            mAudioEncodeInputCount++;
            mAudioEncodeInputTotalBitrate += length;
        }

        int outputBufferIndex;
        try {
            // The first output dequeue waits up to 12 ms, while dequeues inside the drain loop use
            // timeout 0 and never block.
            outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 12000);
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMsg = e.toString();
            return;
        }
        // The raw result is kept for diagnostics, including negative info codes.
        mLastDequeueIndex = outputBufferIndex;
        // A format change is reported to the listener through getOutputFormat. Its index is
        // negative, so the drain loop is skipped on this call and output waits for the next offer.
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
        {
            mLoopCount++;
            MediaFormat audioFormat;
            try {
                audioFormat = mMediaCodec.getOutputFormat();
            } catch (Exception e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
                return;
            }
            if (mListener != null) {
                mListener.onAudioFormatChange(audioFormat);
            }
        }

        // Drains every ready output buffer. Each one is passed to the listener, counted and then
        // released, so the listener must finish with the buffer before returning.
        while (outputBufferIndex >= 0)
        {
            // 速度模式
            mLoopCount++;
            mAudioEncodeDelayMs = System.currentTimeMillis() - mAudioEncodeDelayAnchor;
            // Indexes the array fetched at the start of this call.
            ByteBuffer outputBuffer= outputBuffers[outputBufferIndex];
            if (mListener != null) {
                mListener.onAudioEncode(outputBuffer, mBufferInfo);
            }

            // Example: 43 buffers totalling 16000 bytes in 1000 ms give fps 43 and bps
            // 16000*8*1000/1000 = 128000.
            if (System.currentTimeMillis() - mLastCalcSysTimeOfOutput >= 1000) {
                mAudioEncodeOutputFps = mAudioEncodeOutputCount;
                mAudioEncodeOutputBps = (int) ((mAudioEncodeOutputTotalBitrate * 8 * 1000) / (System.currentTimeMillis() - mLastCalcSysTimeOfOutput));
                mLastCalcSysTimeOfOutput = System.currentTimeMillis();
                mAudioEncodeOutputCount = 0;
                mAudioEncodeOutputTotalBitrate = 0;
            }
            mAudioEncodeOutputCount++;
            mAudioEncodeOutputTotalBitrate += mBufferInfo.size;
            try {
                // Release must come before the next dequeue so the codec can reuse the slot. A
                // non-negative index continues the loop, and any info code ends it.
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            } catch (Exception e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
                return;
            }
        }
    }

}
