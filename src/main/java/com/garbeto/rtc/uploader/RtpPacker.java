/*
 * Turns encoded AAC audio and H.264 video into packets for an LFLiveEngineAdapter. Each audio
 * frame gets a 7-byte ADTS header and goes through native packAudio. Each video frame is sorted
 * into one of three kinds: codec config, which is cached; key frames, which get the cached config
 * and an optional SEI timestamp NAL prepended; and other frames. Native packVideo then splits the
 * frame into slices, and sendSlice hands each slice to onData. setPacketListener must be called
 * first or all data is dropped, start must run packInit before packing, and frames arriving before
 * the first config are discarded. Work buffers are reused across calls, so every output is copied
 * before it is handed off.
 */
package com.garbeto.rtc.uploader;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.youku.laifeng.livebase.helper.FlvPackerHelper;
import com.youku.ntpsync.NtpSyncUtils;
import com.youku.ykmediafilterengine.utils.YKMFEMediaUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RtpPacker {

    /**
     * These are the type tags passed to onData with each packet so the engine can tell audio,
     * key-frame and inter-frame slices apart.
     */
    public static final int AUDIO = 1;
    public static final int HEAD_FRAME = 2;
    public static final int KEY_FRAME = 3;
    public static final int INTER_FRAME = 4;

    /**
     * mSliceSize holds SLICE_NUM entries, and packVideo writes one slice length into it per slice.
     */
    public static final int SLICE_NUM = 1024;
    public static final int MTU_SIZE = 1200;
    public static final int ADTS_HEADER = 7;

    /**
     * The native packers return these negative codes. sendSlice reports a video code negated, so
     * -33103 becomes 33103, while the audio path reports its code unchanged. -0x8150 is -33104,
     * which puts it in the same numeric run.
     */
    private static final int ENCODED_H264_FRAME_OVER_LIMIT = -33103;
    private static final String ENCODED_H264_FRAME_OVER_LIMIT_MSG = "h264 frame size too large";
    private static final int ENCODED_H264_SLICE_NUM_OVER_LIMIT = -33102;
    private static final String ENCODED_H264_SLICE_NUM_OVER_LIMIT_MSG = "h264 slice num over limit";
    private static final int ENCODED_H264_NAL_TOO_SHORT = -33101;
    private static final String ENCODED_H264_NAL_TOO_SHORT_MSG = "h264 nal too short";
    private static final int ENCODED_AAC_FRAME_OVER_LIMIT = -0x8150;
    private static final String ENCODED_AAC_FRAME_OVER_LIMIT_MSG = "aac frame size too large";

    /**
     * The send buffers have a fixed size (8 KiB for audio, 5 MiB for video) and, unlike the input
     * buffers below, are never grown.
     */
    private byte[] mAudioSendBuffer = new byte[8192];
    private byte[] mVideoSendBuffer = new byte[5242880];
    private short[] mSliceSize = new short[SLICE_NUM];
    private byte[] mAtdsHeader = new byte[ADTS_HEADER];

    /**
     * mAudioBuffer holds the ADTS header plus one raw frame. The two video buffers are always
     * doubled together so that a key frame assembled from a frame in mVideoBuffer fits in
     * mVideoKeyFrame.
     */
    private byte[] mAudioBuffer = new byte[8192];
    private byte[] mVideoBuffer = new byte[1048576];
    private byte[] mVideoKeyFrame = new byte[1048576];
    /**
     * mVideoConfigByte is the last codec-config frame, replaced on every new one; while it is
     * null, no video is sent.
     */
    private byte[] mVideoConfigByte;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Both start at -1 so the first timestamp, which is 0 or more, is always accepted as is.
     */
    private long mLastAudioPts = -1;
    private long mLastVideoPts = -1;

    DataOutputStream out = null;
    private LFLiveEngineAdapter mLiveEngine;
    private int mMtuSize = MTU_SIZE;
    private int mFreq = 48000;

    /**
     * Set these before video arrives; until then every packVideo call receives 0 for both
     * dimensions.
     */
    public void setVideoParam(int videoWidth, int videoHeight) {
        mVideoWidth = YKMFEMediaUtils.getVideoSize(videoWidth);
        mVideoHeight = YKMFEMediaUtils.getVideoSize(videoHeight);
    }

    /**
     * Only the sampling rate is kept; it selects the ADTS sampling index for every later audio
     * frame.
     */
    public void setAudioParam(int freq, int framecount){
        mFreq = freq;
    }

    public void setPacketListener(LFLiveEngineAdapter mListener) {
        mLiveEngine = mListener;
    }

    /**
     * This passes a UTC time of 0, so any SEI built for it carries only the NtpSyncUtils offset.
     */
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        onVideoDataTS(bb, bi,0);
    }

    public void onVideoDataTS(ByteBuffer bb, MediaCodec.BufferInfo bi,long utcMs) {
        analyzeVideo(bb, bi,utcMs);
    }

    /**
     * This is the raw-array path: pts is expected in microseconds, and no SEI NAL is added for it.
     */
    public void onVideoData(byte[] data, int len, long pts) {
        analyzeVideo(data, len, pts);
    }

    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        if(mLiveEngine == null){
            return;
        }
        // This is an exact equality test, so a config buffer that also carries other flag bits is
        // not skipped.
        if (bi.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            return;
        }
        if (bb == null || bi.size == 0) {
            return;
        }
        ((Buffer) bb).position(bi.offset);
        ((Buffer) bb).limit(bi.offset + bi.size);
        // Room is made for header plus frame by a single doubling; for example, 8190 + 7 exceeds
        // 8192, so the buffer becomes 16384 bytes.
        if (bi.size + ADTS_HEADER > mAudioBuffer.length) {
            mAudioBuffer = new byte[mAudioBuffer.length * 2];
        }
        // The channel configuration is fixed at 2 for every frame.
        byte[] head = generateAdts(mFreq, 2, bi.size);
        System.arraycopy(head, 0, mAudioBuffer, 0, ADTS_HEADER);
        try {
            bb.get(mAudioBuffer, ADTS_HEADER, bi.size);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The timestamp is converted from µs to ms and kept non-decreasing. If the last value was
        // 1000 and the new one is 995, it becomes 1010; an equal value is kept unchanged.
        long pts = bi.presentationTimeUs / 1000;
        if (pts < mLastAudioPts) {
            pts = mLastAudioPts + 10;
        }
        mLastAudioPts = pts;
        int size = packAudio(mAudioBuffer, head.length + bi.size, mAudioSendBuffer, pts, 115);
        // Only the AAC over-limit code is reported; any other negative result silently drops the
        // frame.
        if (size < 0) {
            if (size == ENCODED_AAC_FRAME_OVER_LIMIT) {
                mLiveEngine.getLiveEventListener().onInfo(size, ENCODED_AAC_FRAME_OVER_LIMIT_MSG);
            }
        } else {
            // The frame is copied out because mAudioSendBuffer is overwritten by the next call.
            byte[] buff = new byte[size];
            System.arraycopy(mAudioSendBuffer, 0, buff, 0, size);
            mLiveEngine.onData(buff, AUDIO);
        }
    }

    public void onAudioData(byte[] data, int len, long pts) {
        if(mLiveEngine == null){
            return;
        }
        // The whole array is treated as one frame.
        if (data == null || data.length == 0) {
            return;
        }
        if (data.length + ADTS_HEADER > mAudioBuffer.length) {
            mAudioBuffer = new byte[mAudioBuffer.length * 2];
        }
        byte[] head = generateAdts(mFreq, 2, data.length);
        System.arraycopy(head, 0, mAudioBuffer, 0, ADTS_HEADER);
        System.arraycopy(data, 0, mAudioBuffer, ADTS_HEADER, data.length);

        pts = pts / 1000;//转换为ms
        if (pts < mLastAudioPts) {
            pts = mLastAudioPts + 10;
        }
        mLastAudioPts = pts;
        int size = packAudio(mAudioBuffer, head.length + data.length, mAudioSendBuffer, pts, 115);
        if (size < 0) {
            if (size == ENCODED_AAC_FRAME_OVER_LIMIT) {
                mLiveEngine.getLiveEventListener().onInfo(size, ENCODED_AAC_FRAME_OVER_LIMIT_MSG);
            }
        } else {
            byte[] buff = new byte[size];
            System.arraycopy(mAudioSendBuffer, 0, buff, 0, size);
            mLiveEngine.onData(buff, AUDIO);
        }
    }


    /**
     * packInit prepares the native packer and must run before any packAudio or packVideo call.
     */
    public void start() {
        try {
            File d = new File("sdcard/dump.h264");
            if (d.exists()) {
                d.delete();
            }
            out = new DataOutputStream(new DataOutputStream(new FileOutputStream("sdcard/dump.h264")));
        } catch (FileNotFoundException e) {

        }
        packInit();
    }

    public void stop() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {

        }
        out = null;
    }

    private void analyzeVideo(ByteBuffer bb, MediaCodec.BufferInfo bi,long utcMs) {
        if(mLiveEngine == null){
            return;
        }
        if (bb == null || bi.size == 0) {
            return;
        }
        // An SEI NAL is built for every frame, but only the key-frame branch uses it.
        byte[] seiNal = generateSeiNal(utcMs);
        // Before any config has been seen, 30 bytes are reserved for it when sizing the buffers.
        int configLen=30;
        if(mVideoConfigByte!=null){
            configLen=mVideoConfigByte.length;
        }
        // For example, a frame of 1048500 bytes plus 30 bytes of config is more than 1048576, so
        // both buffers double to 2097152 bytes.
        if (bi.size+configLen+seiNal.length > mVideoBuffer.length) {
            mVideoBuffer = new byte[mVideoBuffer.length * 2];
            mVideoKeyFrame = new byte[mVideoKeyFrame.length * 2];
        }
        if (mVideoBuffer == null || mVideoKeyFrame == null) {
            return;
        }
        ((Buffer) bb).position(bi.offset);
        ((Buffer) bb).limit(bi.offset + bi.size);
        try {
            bb.get(mVideoBuffer, 0, bi.size);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        // Video uses a 20 ms step where audio uses 10 ms; if the last value was 500 and a frame
        // arrives at 480, it becomes 520.
        long pts = bi.presentationTimeUs / 1000;
        if (pts < mLastVideoPts) {
            pts = mLastVideoPts + 20;
        }
        mLastVideoPts = pts;

        // Byte 4 is the H.264 NAL header after a 4-byte start code. Type 5 (an IDR slice) or type
        // 6 (SEI) is treated as a key frame, as is an exact KEY_FRAME flag; everything else is an
        // inter frame.
        if (bi.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            mVideoConfigByte = new byte[bi.size];
            System.arraycopy(mVideoBuffer, 0, mVideoConfigByte, 0, bi.size);
        } else if (bi.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME ||
                (bi.size > 5 && ((mVideoBuffer[4] & 0x1F) == 0x05)) ||
                ((bi.size > 5) && ((mVideoBuffer[4] & 0x1F) == 0x06))) {
            // A key frame is laid out as config, then SEI, then the frame, and packVideo receives
            // key flag 1 for it.
            if (mVideoConfigByte != null) {
                System.arraycopy(mVideoConfigByte, 0, mVideoKeyFrame, 0, mVideoConfigByte.length);
                System.arraycopy(seiNal, 0, mVideoKeyFrame, mVideoConfigByte.length, seiNal.length);
                System.arraycopy(mVideoBuffer, 0, mVideoKeyFrame, mVideoConfigByte.length+seiNal.length, bi.size);
                int sliceNumber = packVideo(mVideoKeyFrame, bi.size + mVideoConfigByte.length+seiNal.length, mVideoSendBuffer, mSliceSize, 1, mVideoWidth, mVideoHeight, pts, mMtuSize);
                sendSlice(sliceNumber, mVideoSendBuffer, mSliceSize, KEY_FRAME);
            }
        } else {
            if (mVideoConfigByte != null) {
                int sliceNumber = packVideo(mVideoBuffer, bi.size, mVideoSendBuffer, mSliceSize, 0, mVideoWidth, mVideoHeight, pts, mMtuSize);
                sendSlice(sliceNumber, mVideoSendBuffer, mSliceSize, INTER_FRAME);
            }
        }

    }

    /**
     * On this path, config is recognised by NAL type 7 (SPS) at byte 4, and the whole frame is
     * cached as config.
     */
    private void analyzeVideo(byte[] data, int len, long pts) {
        if(mLiveEngine == null){
            return;
        }
        if (data == null || data.length == 0) {
            return;
        }
        int configLen=30;
        if(mVideoConfigByte!=null){
            configLen=mVideoConfigByte.length;
        }

        if (data.length + configLen > mVideoBuffer.length) {
            mVideoBuffer = new byte[mVideoBuffer.length * 2];
            mVideoKeyFrame = new byte[mVideoKeyFrame.length * 2];
        }
        if (mVideoBuffer == null || mVideoKeyFrame == null) {
            return;
        }
        System.arraycopy(data, 0, mVideoBuffer, 0, data.length);

        pts = pts / 1000;//转换成ms
        if (pts < mLastVideoPts) {
            pts = mLastVideoPts + 20;
        }
        mLastVideoPts = pts;

        // Unlike the ByteBuffer path, classification here relies only on the NAL type, never on
        // codec flags.
        if ((mVideoBuffer[4] & 0x1F) == 0x07) {
            mVideoConfigByte = new byte[data.length];
            System.arraycopy(mVideoBuffer, 0, mVideoConfigByte, 0, data.length);
        } else if ((data.length > 5) && (((mVideoBuffer[4] & 0x1F) == 0x05) || ((mVideoBuffer[4] & 0x1F) == 0x06))) {
            if (mVideoConfigByte != null) {
                System.arraycopy(mVideoConfigByte, 0, mVideoKeyFrame, 0, mVideoConfigByte.length);
                System.arraycopy(mVideoBuffer, 0, mVideoKeyFrame, mVideoConfigByte.length, data.length);
                int sliceNumber = packVideo(mVideoKeyFrame, data.length + mVideoConfigByte.length, mVideoSendBuffer, mSliceSize, 1, mVideoWidth, mVideoHeight, pts, mMtuSize);
                sendSlice(sliceNumber, mVideoSendBuffer, mSliceSize, KEY_FRAME);
            }
        } else {
            if (mVideoConfigByte != null) {
                int sliceNumber = packVideo(mVideoBuffer, data.length, mVideoSendBuffer, mSliceSize, 0, mVideoWidth, mVideoHeight, pts, mMtuSize);
                sendSlice(sliceNumber, mVideoSendBuffer, mSliceSize, INTER_FRAME);
            }
        }
    }

    /**
     * Builds an Annex B SEI NAL: start code, header 6, payload type 5 (user data unregistered), a
     * size byte, the 16-byte UUID, the text "timestamp=<ms>", a 0 terminator and 0x80 trailing
     * bits. For a 13-digit time the text is 23 bytes, so the size byte is 16+23+1 = 40 and the NAL
     * is 48 bytes. When SEI is disabled, or encoding throws, an empty array is returned and key
     * frames carry only config and frame.
     */
    private byte[] generateSeiNal(long utcMs){
        byte[] bodyBuffer;

        if(!mLiveEngine.isEnableSei()){

            bodyBuffer=new byte[0];

        }else{
            ByteBuffer seiBuf = ByteBuffer.allocate(128);
            seiBuf.put(new byte[] { 0, 0, 0, 1 });

            byte[] unRegBytes = new byte[] { -36, 69, -23, -67, -26, -39, 72,-73, -106, 44, -40, 32, -39, 35, -18, -17};//UUID

            try{
                byte[] temBuf = ("timestamp=" + getEncodeTimestamp(utcMs)).getBytes("utf-8");

                seiBuf.put((byte) 6).put((byte) 5).put((byte) ((unRegBytes.length + temBuf.length + 1) & 0xff)).put(unRegBytes).put(temBuf).put((byte) 0).put((byte) 128);

                int bufLen=seiBuf.position();
                bodyBuffer=new byte[bufLen];
                ((Buffer) seiBuf).position(0);
                seiBuf.get(bodyBuffer, 0, bufLen);
                ((Buffer) seiBuf).clear();
            }catch (Exception e){

                bodyBuffer=new byte[0];
            }
        }

        return bodyBuffer;
    }

    /**
     * The capture UTC time is shifted by whatever offset NtpSyncUtils reports at the moment of the
     * call.
     */
    private long getEncodeTimestamp(long utcMs) {
        long encodeUTCMs;

        encodeUTCMs= NtpSyncUtils.getOffset()+utcMs;

        return encodeUTCMs;
    }

    /**
     * packVideo leaves the slices back to back in videoBuffer. With sizes [1200, 1200, 350], the
     * copies are [0,1200), [1200,2400) and [2400,2750); a size of 0 or less is skipped without
     * moving the offset. Any negative code not listed here is reported as "undefined error".
     */
    private void sendSlice(int sliceNumber, byte[] videoBuffer, short[] sliceSize, int type) {
        if (sliceNumber < 0) {
            if (mLiveEngine.getLiveEventListener() != null) {
                int code = -sliceNumber;
                String msg = "undefined error";
                switch (sliceNumber) {
                    case ENCODED_H264_FRAME_OVER_LIMIT:
                        msg = ENCODED_H264_FRAME_OVER_LIMIT_MSG;
                        break;
                    case ENCODED_H264_SLICE_NUM_OVER_LIMIT:
                        msg = ENCODED_H264_SLICE_NUM_OVER_LIMIT_MSG;
                        break;
                    case ENCODED_H264_NAL_TOO_SHORT:
                        msg = ENCODED_H264_NAL_TOO_SHORT_MSG;
                        break;
                }
                mLiveEngine.getLiveEventListener().onInfo(code, msg);
            }
        } else {
            int current = 0;
            for (int i = 0; i < sliceNumber; i++) {
                int currentSize = sliceSize[i];
                if (currentSize > 0) {
                    byte[] data = new byte[currentSize];
                    System.arraycopy(videoBuffer, current, data, 0, currentSize);
                    current += currentSize;
                    mLiveEngine.onData(data, type);
                }
            }
        }
    }

    public void setMtuSize(int mtusize){
        mMtuSize = mtusize;
    }

    /**
     * Fills the shared mAtdsHeader and returns that same array, so callers must copy it before the
     * next call. The 13-bit frame length includes the 7 header bytes and is split across bytes
     * 3–5. For a 300-byte frame the length is 307, so byte 4 is 38 and byte 5 is (3<<5)+0x1F =
     * 127. The profile field is written as 1 (AAC LC), and 0xF1 marks MPEG-4 with no CRC.
     */
    private byte[] generateAdts(int freq, int chanCfg, int length) {
        int sampling_frequency_index = FlvPackerHelper.getAudioSimpleRateIndex(freq);
        int channel_configuration = chanCfg;
        int packetLen = length + 7;

        int i = 0;
        mAtdsHeader[i++] = (byte) 0xFF;
        mAtdsHeader[i++] = (byte) 0xF1;
        mAtdsHeader[i++] = (byte) (((2/* profile*/ - 1) << 6) + ((sampling_frequency_index & 0xF) << 2) + ((channel_configuration & 7) >> 2));
        mAtdsHeader[i++] = (byte) (((channel_configuration & 7) << 6) + ((packetLen & 0x1FFF) >> 11));
        mAtdsHeader[i++] = (byte) ((packetLen >> 3) & 0xFF);
        mAtdsHeader[i++] = (byte) (((packetLen & 7) << 5) + 0x1F);
        mAtdsHeader[i] = (byte) 0xFC;

        return mAtdsHeader;
    }

    /**
     * These are implemented natively. Callers treat packAudio's result as the byte count written
     * to sendBuffer and packVideo's result as the slice count; for both, a negative result is an
     * error code.
     */
    public native void packInit();

    public native int packAudio(byte[] data, int len, byte[] sendBuffer, long pts, int mark);

    public native int packVideo(byte[] data, int len, byte[] buffer, short[] slice, int key, int videoWidth, int videoHeight, long pts, int mark);

}
