/*
 * Bridges the capture pipeline to an RTMP packer and sender. Encoded audio and video buffers go to
 * the packer, which calls onPacket with finished packets, and onPacket hands each one to the
 * sender. Along the way it counts the bytes sent for each media kind, so that getAndUpdateBitrate
 * can report rates over the interval since its previous call. It also keeps a rough count of video
 * frames per second. start brings up the packer before the sender, and stop takes the sender down
 * first.
 */
package com.garbeto.rtc.uploader.rtmp;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garbeto.rtc.packer.OnPacketListener;
import com.garbeto.rtc.packer.rtmp.RtmpPacker;
import com.youku.laifeng.capture.ICaptureProcessor;
import com.youku.laifeng.capture.configuration.AudioConfiguration;
import com.youku.laifeng.capture.configuration.VideoConfiguration;

import java.nio.ByteBuffer;

public class LFRtmpProcessor implements ICaptureProcessor, OnPacketListener {

    private RtmpPacker mPacker;
    private RtmpSender mSender;
    /**
     * Byte counters since the last getAndUpdateBitrate call: onPacket adds to them and that method
     * zeroes them.
     */
    private int mSentVideoByte = 0;
    private int mSentAudioByte = 0;
    private long mBitrateCheckTime = System.currentTimeMillis();

    private long mLastTs = 0;
    private int mFps = 0;
    public LFRtmpProcessor(RtmpSender sender) {
        mPacker = new RtmpPacker();
        mSender = sender;
        // Makes this object the packer's listener, so the packer's output reaches onPacket.
        mPacker.setPacketListener(this);
    }

    public void resetPackerSender(RtmpSender sender) {
        // Only the sender changes; the packer and its link to this listener stay in place, so
        // packets go to the new sender from the next onPacket on.
        mSender = sender;
    }

    @Override
    public void start() {

        mPacker.start();
        mSender.start();
    }

    @Override
    public void stop() {
        mSender.stop();
        mPacker.stop();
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
    public void onAudioFormatChange(MediaFormat format) {

    }

    @Override
    public void onVideoFormatChange(MediaFormat format) {

    }

    @Override
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo bi) {

        // mFps counts frames in a window that restarts once more than 1000 ms have passed since
        // mLastTs, and the first frame opens the first window. For example, 20 frames in one
        // window leave mFps at 20; the first frame after that window resets it to 0 and then
        // counts itself as 1.
        if(0 == mLastTs) {
            mLastTs = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - mLastTs > 1000) {
            mLastTs = System.currentTimeMillis();
            mFps = 0;
        }
        mFps++;
        mPacker.onVideoData(bb, bi);
    }

    @Override
    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo bi) {

        mPacker.onAudioData(bb, bi);
    }

    @Override
    public void onVideoConfiguration(VideoConfiguration videoConfiguration) {

    }

    @Override
    public void onAudioConfiguration(AudioConfiguration audioConfiguration) {
        // Sample size defaults to 16 bits and drops to 8 only for 8-bit PCM. Stereo is signalled
        // only for exactly two channels, so any other count is passed as false.
        int bit = 16;
        if (audioConfiguration.encoding == AudioFormat.ENCODING_PCM_8BIT) {
            bit = 8;
        }
        boolean setChannel = false;
        if (audioConfiguration.channelCount == 2) {
            setChannel = true;
        }
        mPacker.initAudioParams(audioConfiguration.frequency, bit, setChannel);
    }

    @Override
    public void captureVideoAudio(boolean video, boolean audio) {

    }

    @Override
    public void onPacket(byte[] data, int packetType) {

        // Every packet is forwarded before counting, so types not listed below are still sent but
        // are not counted.
        mSender.onData(data, packetType);
        // 2、3 为音频包，1、4、5 为视频包
        if (packetType == 2 || packetType == 3) {
            mSentAudioByte += data.length;
        } else if (packetType == 1 || packetType == 5 || packetType == 4) {
            mSentVideoByte += data.length;
        }

    }

    public int[] getAndUpdateBitrate() {
        int[] ans = new int[2];
        // Rates come out in bits per millisecond, which equals kilobits per second. For example,
        // 250000 video bytes over 2000 ms give 250000*8/2000 = 1000. If the call comes in the same
        // millisecond as the previous one, timeMs is 0 and the integer division throws
        // ArithmeticException.
        int timeMs = (int)(System.currentTimeMillis() - mBitrateCheckTime);
        ans[0] = mSentVideoByte * 8 / timeMs;
        ans[1] = mSentAudioByte * 8 / timeMs;
        // The window and the counters restart here, so each call covers only the time since the
        // previous call, or since construction for the first call.
        mBitrateCheckTime = System.currentTimeMillis();
        mSentVideoByte = 0;
        mSentAudioByte = 0;

        return ans;
    }
}
