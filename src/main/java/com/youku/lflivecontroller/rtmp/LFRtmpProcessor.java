/*
 * Receives encoded audio and video buffers from the capture pipeline and forwards each one to a
 * YKPublishEngine as a byte array. Along the way it counts the bytes sent per media type, so
 * getAndUpdateBitrate can report average kbps since its previous call. The same counters also grow
 * from packets reported through onPacket. Format and audio-configuration callbacks are turned into
 * parameter maps for the engine. Most lifecycle callbacks do nothing, and stop delegates to the
 * engine.
 */
package com.youku.lflivecontroller.rtmp;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.support.v4.util.ArrayMap;

import com.garbeto.lfrtmpengine.packer.OnPacketListener;
import com.garbeto.rtc.push.YKPublishEngine;
import com.youku.ntpsync.NtpSyncUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.capture.YKMCaptureProcessor;

import java.nio.ByteBuffer;
import java.util.Map;

public class LFRtmpProcessor implements YKMCaptureProcessor, OnPacketListener {
    private YKPublishEngine mPublishEngine;

    /**
     * Byte counters that onVideoData, onAudioData and onPacket add to, and that
     * getAndUpdateBitrate reads and resets.
     */
    private int mSentVideoByte = 0;
    private int mSentAudioByte = 0;
    private boolean mEnableSei;
    /**
     * Start of the current bitrate measuring window, in wall-clock milliseconds.
     */
    private long mBitrateCheckTime = System.currentTimeMillis();


    private long mLastTs = 0;
    private int mFps = 0;
    public LFRtmpProcessor(YKPublishEngine publishEngine) {
        this.mPublishEngine = publishEngine;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        mPublishEngine.stop();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onAudioFormatChange(MediaFormat audioMediaFormat) {

    }

    @Override
    public void onVideoFormatChange(MediaFormat videoMediaFormat, long codecStartedTs) {
        Map<String, Object> map = new ArrayMap<String, Object>();
        // The codec start timestamp is shifted by NtpSyncUtils.getOffset() before it is passed to
        // the engine under "codecStartedTs".
        map.put("codecStartedTs", codecStartedTs + NtpSyncUtils.getOffset());
        mPublishEngine.setParam(map);
    }

    @Override
    public void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info, long pts) {

        // count frames per one-second window
        if (mLastTs == 0) {
            mLastTs = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - mLastTs > 1000) {
            mLastTs = System.currentTimeMillis();
            mFps = 0;
        }
        mFps++;

        // The frame is copied into a new array of exactly info.size bytes. Setting position and
        // limit restricts the read to offset..offset+size and leaves the buffer in that state.
        byte[] videoData = new byte[info.size];
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);

        try {
            buffer.get(videoData, 0, info.size);
            // Type 1 marks video. The timestamp comes from info.presentationTimeUs, not from the
            // pts argument.
            mPublishEngine.sendFrame(videoData, videoData.length, 1, info.presentationTimeUs);
            mSentVideoByte += videoData.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        byte[] audioData = new byte[info.size];
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);

        try {
            buffer.get(audioData, 0, info.size);
            // Type 0 marks audio. The byte count is added only when the send does not throw.
            mPublishEngine.sendFrame(audioData, audioData.length, 0, info.presentationTimeUs);
            mSentAudioByte += audioData.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onVideoConfiguration(YKMFEVideoConfiguration configuration) {

    }

    @Override
    public void onAudioConfiguration(YKMFEAudioConfiguration configuration) {
        int audioSampleSize = 16;
        // An encoding value of 3 gives a sample size of 8, and any other value gives 16.
        if (configuration.encoding == 3) {
            audioSampleSize = 8;
        }
        boolean isStereo = false;
        // Only a channel count of exactly 2 counts as stereo.
        if (configuration.channelCount == 2) {
            isStereo = true;
        }
        Map<String, Object> sendConfig = new ArrayMap<>();
        sendConfig.put("audioSampleRate", configuration.frequency);
        sendConfig.put("audioFrameSize", audioSampleSize);
        sendConfig.put("isStereo", isStereo);

        mPublishEngine.setParam(sendConfig);

    }

    @Override
    public void captureVideoAudio(boolean captureVideo, boolean captureAudio) {

    }

    @Override
    public void onPacket(byte[] data, int type, long ts) {
        // Packet types 2 and 3 count as audio, and 1, 4 and 5 count as video. Any other type is
        // ignored.
        if (type == 2 || type == 3) {
            mSentAudioByte += data.length;
        } else if (type == 1 || type == 5 || type == 4) {
            mSentVideoByte += data.length;
        }
    }

    /**
     * Returns {video, audio} as bytes × 8 divided by elapsed milliseconds, which is kbit/s. For
     * example, 250,000 video bytes over 1000 ms gives 2,000,000 / 1000 = 2000. Each call starts a
     * new window.
     */
    public int[] getAndUpdateBitrate() {
        int[] ans = new int[2];
        int interval = (int) (System.currentTimeMillis() - mBitrateCheckTime);
        // Guards against dividing by zero when two calls fall in the same millisecond, or the
        // clock steps back.
        if (interval <= 0) {
            interval = 1;
        }
        ans[0] = (mSentVideoByte * 8) / interval;
        ans[1] = (mSentAudioByte * 8) / interval;
        mBitrateCheckTime = System.currentTimeMillis();
        mSentVideoByte = 0;
        mSentAudioByte = 0;
        return ans;
    }

    public void setSEIEnable(boolean enable) {
        mEnableSei = enable;
    }

    /**
     * Swaps the target engine without touching the byte counters or the fps window.
     */
    public void resetPublishEngine(YKPublishEngine yKPublishEngine) {
        mPublishEngine = yKPublishEngine;
    }
}
