/*
 * Encodes PCM audio by handing it to a YKMFEAliXEncoder configured through a string parameter map,
 * and receives compressed output asynchronously through the OnAliXEncodeListener callbacks.
 * prepareEncoder must run before offerEncoder, and stop releases the encoder; offerEncoder does
 * nothing while no encoder is held. Input statistics are updated in offerEncoder, while output
 * statistics, the loop count and the delay are updated in the callbacks. The getters expose all of
 * these values for monitoring. mState is 1 after construction, 2 from prepareEncoder, 3 on each
 * offer and 4 after stop.
 */
package com.youku.ykmediasdk.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.listener.YKMFEAudioEncodeListener;
import com.youku.ykmediafilterengine.mediacodec.YKMFEAliXEncoder;
import com.youku.ykmediafilterengine.mediacodec.YKMFEAudioMediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class YKMAudioAliXEncoder implements YKMAudioBase, YKMFEAliXEncoder.OnAliXEncodeListener {

    private static final String TAG = YKMAudioAliXEncoder.class.getSimpleName();
    private YKMFEAliXEncoder mMediaCodec;
    private YKMFEAudioEncodeListener mListener;

    private YKMFEAudioConfiguration mAudioConfiguration;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    // 输入音频fps相关动态数据
    private int     mAudioEncodeInputFps              = 0;
    /**
     * Counters for the current one-second input window. mLastCalcSysTimeOfInput starts at -1, so
     * the first offer closes a window immediately and publishes 0 for both fps and bps.
     */
    private int     mAudioEncodeInputCount            = 0;
    private long    mLastCalcSysTimeOfInput           = -1;
    private int     mAudioEncodeInputBps              = 0;
    private long    mAudioEncodeInputTotalBitrate      = 0;
    // 输出音频fps相关动态数据
    private int     mAudioEncodeOutputFps             = 0;
    /**
     * The same windowing as for input, but driven by onEncodeData.
     */
    private int     mAudioEncodeOutputCount           = 0;
    private long    mLastCalcSysTimeOfOutput          = -1;
    private int     mAudioEncodeOutputBps             = 0;
    private long    mAudioEncodeOutputTotalBitrate    = 0;
    // 延迟信息
    private long    mAudioEncodeDelayAnchor           = 0;
    /**
     * Measured from the most recent offerEncoder call to the most recent output callback.
     */
    private long    mAudioEncodeDelayMs               = 0;
    // 状态
    private int     mState                            = 1;
    // 速度模式相关
    private long    mLoopCount                        = 0;
    /**
     * This class never changes it, so getLastAudioEncodeDequeueIndex always returns -1000.
     */
    private int     mLastDequeueIndex                 = -1000;
    // 错误信息
    private String  mErrorMsg                         = "no error";

    public YKMAudioAliXEncoder(YKMFEAudioConfiguration audioConfiguration) {
        this.mAudioConfiguration = audioConfiguration;
    }

    @Override
    public synchronized void setOnAudioEncodeListener(YKMFEAudioEncodeListener listener) {
        this.mListener = listener;
    }

    @Override
    public synchronized void prepareEncoder() {
        // The state is set before creation, so it reads 2 even when setup fails; mErrorMsg then
        // holds the reason.
        mState = 2;
        // 初始化编码器
        mMediaCodec = new YKMFEAliXEncoder();
        if (mMediaCodec == null) {
            mErrorMsg = YKMFEAudioMediaCodec.AudioMediaCodecErrorMsg;
            return;
        }

        try {
            HashMap<String, String> param = new HashMap<>();
            // maxBps is scaled by 1000, so a configured 64 becomes a bit rate of 64000.
            int bitRate = mAudioConfiguration.maxBps * 1000;
            int sampleRate = mAudioConfiguration.frequency;
            int channelCount = mAudioConfiguration.channelCount;
            // At 48000 Hz the channel count is forced to 2, whatever the configuration says.
            if (mAudioConfiguration.frequency == 48000)
            {
                channelCount = 2;
            }

            int sdkVer = Integer.parseInt(Build.VERSION.SDK);

            param.clear();
            param.put("mediaType", "1");
            param.put("useHw", "1");
            param.put("bitRate", String.valueOf(bitRate));
            param.put("channels", String.valueOf(channelCount));
            param.put("sampleRate", String.valueOf(sampleRate));
            param.put("channel_layout", "2");
            // The SDK level is parsed from the string form, and codecType=1 is added only on API
            // 28 or higher.
            if(sdkVer >= 28)
            {
                param.put("codecType", "1");
            }

            // initJ must come before startJ. On any exception the half-built encoder is released
            // and cleared, so later offerEncoder calls return immediately.
            mMediaCodec.initJ(param, this);
            mMediaCodec.startJ();
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMsg = e.toString();
            if (mMediaCodec != null) {
                mMediaCodec.releaseJ();
                mMediaCodec = null;
            }
        }
    }

    @Override
    public synchronized void stop() {
        mState = 4;

        // An IllegalStateException from stopJ is recorded but does not skip releaseJ. Clearing the
        // reference makes further offers no-ops.
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stopJ();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
            }

            mMediaCodec.releaseJ();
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

    /**
     * Pushes one PCM chunk, where length is the byte count starting at offset. Null or empty input
     * still refreshes the delay anchor and the state but encodes nothing.
     */
    @Override
    public synchronized void offerEncoder(byte[] input, int offset, int length, long samplePts) {
        if (mMediaCodec == null) {
            return;
        }

        mAudioEncodeDelayAnchor = System.currentTimeMillis();
        mState = 3;
        if(input != null && length > 0)
        {
            try {
                // With offset 0 the caller's whole array is passed along with length; otherwise
                // exactly the requested region is copied into a new array.
                byte[] data = offset == 0 ? input : Arrays.copyOfRange(input, offset, offset + length);
                mMediaCodec.encodeJ(1, samplePts, data, length);
            } catch (Exception e) {
                e.printStackTrace();
                mErrorMsg = e.toString();
                return;
            }
            // fps is expressed in 4096-byte units using the current chunk's length for every
            // counted chunk. Example: 25 earlier chunks in 1000 ms with length 4096 give fps
            // 25*4096/4096 = 25 and bps 102400*8*1000/1000 = 819200.
            if (System.currentTimeMillis() - mLastCalcSysTimeOfInput >= 1000) {
                mAudioEncodeInputFps = mAudioEncodeInputCount * length / 4096;
                mAudioEncodeInputBps = (int) ((mAudioEncodeInputTotalBitrate * 8 * 1000) / (System.currentTimeMillis() - mLastCalcSysTimeOfInput));
                mLastCalcSysTimeOfInput = System.currentTimeMillis();
                mAudioEncodeInputCount = 0;
                mAudioEncodeInputTotalBitrate = 0;
            }
            // The current chunk is counted after the check, so it belongs to the next window.
            mAudioEncodeInputCount++;
            mAudioEncodeInputTotalBitrate += length;
        }
    }

    // YKMFEAliXEncoder编码回调
    @Override
    public void onEncodeFormatChange(MediaFormat format)
    {
        if (mListener != null) {
            mListener.onAudioFormatChange(format);
        }
    }

    // YKMFEAliXEncoder编码回调
    @Override
    public void onEncodeData(ByteBuffer buffer, MediaCodec.BufferInfo info)
    {
        // 速度模式
        mLoopCount++;
        // The loop count grows once per encoded buffer, and the delay uses the anchor set by the
        // latest offer.
        mAudioEncodeDelayMs = System.currentTimeMillis() - mAudioEncodeDelayAnchor;
        if (mListener != null) {
            mListener.onAudioEncode(buffer, info);
        }

        // Output fps is the raw number of callbacks in the window, and bps is computed from
        // info.size, the encoded byte count.
        if (System.currentTimeMillis() - mLastCalcSysTimeOfOutput >= 1000) {
            mAudioEncodeOutputFps = mAudioEncodeOutputCount;
            mAudioEncodeOutputBps = (int) ((mAudioEncodeOutputTotalBitrate * 8 * 1000) / (System.currentTimeMillis() - mLastCalcSysTimeOfOutput));
            mLastCalcSysTimeOfOutput = System.currentTimeMillis();
            mAudioEncodeOutputCount = 0;
            mAudioEncodeOutputTotalBitrate = 0;
        }
        mAudioEncodeOutputCount++;
        mAudioEncodeOutputTotalBitrate += info.size;
    }

}
