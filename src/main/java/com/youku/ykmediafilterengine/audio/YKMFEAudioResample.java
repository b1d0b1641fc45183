/*
 * Wraps a native audio resampler. init creates the handle, resample converts little-endian 16-bit
 * PCM byte arrays into short arrays for the native call and writes the result back, and close
 * releases the handle. Call resample only between init and close.
 */
package com.youku.ykmediafilterengine.audio;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class YKMFEAudioResample
{
    /**
     * Stays 0 until init runs.
     */
    private long mResamplerHandle;
    /**
     * The scratch arrays are reused across calls and reallocated only when a buffer's byte length
     * changes; for example, a 4096-byte input needs 2048 shorts.
     */
    private short[] mInShort;
    private short[] mOutShort;

    public void init(int inputSampleRate, int outputSampleRate,
                     int inputNumChannels, int outputNumChannels) {
        mResamplerHandle = YKMediaFilterEngineJNI.nativeInitAudioResampler(inputSampleRate, outputSampleRate,
                inputNumChannels, outputNumChannels);
    }

    public void close() {
        YKMediaFilterEngineJNI.nativeCloseAudioResampler(mResamplerHandle);
    }

    public int resample(byte[] inBuff, byte[] outBuff, int inLength) {
        ShortBuffer inShortBuff = ByteBuffer.wrap(inBuff)
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        ShortBuffer outShortBuff = ByteBuffer.wrap(outBuff)
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        if( null == mInShort || mInShort.length != inBuff.length / 2) {
            mInShort = new short[inBuff.length / 2];
        }
        if (null == mOutShort || mOutShort.length != outBuff.length / 2) {
            mOutShort = new short[outBuff.length / 2];
        }

        // Copies the whole input buffer into shorts, not just the first inLength units; inLength
        // is passed to native as the count.
        inShortBuff.get(mInShort);

        final int outLength = YKMediaFilterEngineJNI
                .nativeResampleAudio(mResamplerHandle, mInShort, mOutShort,
                        inLength);

        // Writes the full short array back into outBuff, so callers should use only the leading
        // portion given by the returned length.
        outShortBuff.put(mOutShort);

        return outLength;
    }
}
