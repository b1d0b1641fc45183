/*
 * Feeds an RTP publish engine from the capture pipeline's callbacks. Each encoded audio or video
 * buffer is copied into a new array and passed to sendFrame with type 0 or 1 and the buffer's
 * presentation time. The video format change and the audio configuration are turned into setParam
 * maps. Of the lifecycle callbacks, only stop reaches the engine; start, pause, resume and release
 * do nothing here.
 */
package com.youku.lflivecontroller.rtp;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.support.v4.util.ArrayMap;

import com.garbeto.rtc.push.YKPublishEngine;
import com.youku.ntpsync.NtpSyncUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.capture.YKMCaptureProcessor;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Hands the encoded audio (type 0) and video (type 1) buffers of the RTP push to the publish
 * engine, with the codec start time and the audio format as engine params.
 */
public class LFRtpProcessor implements YKMCaptureProcessor {
    private YKPublishEngine mPublishEngine;
    private boolean mEnableSei;

    public LFRtpProcessor(YKPublishEngine publishEngine) {
        this.mPublishEngine = publishEngine;
    }

    public void setEnableSei(boolean enable) {
        mEnableSei = enable;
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
    public void onAudioFormatChange(MediaFormat format) {
    }

    @Override
    public void onVideoFormatChange(MediaFormat format, long codecStartedTs) {
        Map<String, Object> map = new ArrayMap<String, Object>();
        // The codec start time is shifted by the offset that NtpSyncUtils reports before it is
        // passed to the engine as codecStartedTs.
        map.put("codecStartedTs", codecStartedTs + NtpSyncUtils.getOffset());
        mPublishEngine.setParam(map);
    }

    @Override
    public void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo info, long pts) {
        // Type 1 marks video. The timestamp sent is the buffer info's presentation time in
        // microseconds.
        mPublishEngine.sendFrame(copy(buffer, info), info.size, 1, info.presentationTimeUs);
    }

    @Override
    public void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        mPublishEngine.sendFrame(copy(buffer, info), info.size, 0, info.presentationTimeUs);
    }

    @Override
    public void captureVideoAudio(boolean captureVideo, boolean captureAudio) {
    }

    @Override
    public void onVideoConfiguration(YKMFEVideoConfiguration configuration) {
    }

    @Override
    public void onAudioConfiguration(YKMFEAudioConfiguration configuration) {
        Map<String, Object> sendConfig = new ArrayMap<>();
        // Sample rate, sample size and the stereo flag are passed together as one param map.
        // Exactly two channels count as stereo; any other count does not.
        sendConfig.put("audioSampleRate", configuration.frequency);
        sendConfig.put("audioFrameSize", configuration.encoding == 3 ? 8 : 16);
        sendConfig.put("isStereo", configuration.channelCount == 2);
        mPublishEngine.setParam(sendConfig);
    }

    private static byte[] copy(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        byte[] data = new byte[info.size];
        // Position and limit narrow the buffer to the encoded bytes, so offset 4 and size 100 copy
        // bytes 4 to 103. The codec buffer keeps the changed position and limit afterwards.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        buffer.get(data, 0, info.size);
        return data;
    }
}
