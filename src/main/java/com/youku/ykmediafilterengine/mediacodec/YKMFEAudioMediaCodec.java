/*
 * Builds a MediaCodec audio encoder from an audio configuration and configures it for encoding
 * without starting it. On any exception it returns null and stores the exception text in the
 * static AudioMediaCodecErrorMsg. That message is reset to "no error" on every call, so it
 * reflects only the latest attempt.
 */
package com.youku.ykmediafilterengine.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.youku.ykmediafilterengine.audio.YKMFEAudioUtils;
import com.youku.ykmediafilterengine.configuration.YKMFEAudioConfiguration;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class YKMFEAudioMediaCodec {
    public static String AudioMediaCodecErrorMsg = "no error";

    //实例化MediaCodec
    public static MediaCodec getAudioMediaCodec(YKMFEAudioConfiguration audioConfiguration) {
        int ch = audioConfiguration.channelCount;
        // At 48000 Hz a 4096-byte record buffer becomes a 24576-byte input limit, and the
        // configured channel count is ignored.
        int maxInputSize = YKMFEAudioUtils.getRecordBufferSize(audioConfiguration);
        //48k采样率时固定为2通道，并放大输入缓冲区
        if (audioConfiguration.frequency == 48000) {
            ch = 2;
            maxInputSize *= 6;
        }
        MediaFormat format = MediaFormat.createAudioFormat(audioConfiguration.mime, audioConfiguration.frequency, ch);
        // The AAC profile key is set only for this MIME type.
        if (audioConfiguration.mime.equals("audio/mp4a-latm")) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, audioConfiguration.aacProfile);
        }
        // maxBps is scaled by 1000, so 128 becomes 128000 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioConfiguration.maxBps * 1000);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioConfiguration.frequency);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,maxInputSize);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, ch);
        MediaCodec encode = null;
        AudioMediaCodecErrorMsg = "no error";
        try {
            encode = MediaCodec.createEncoderByType(audioConfiguration.mime);
            encode.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            AudioMediaCodecErrorMsg = e.toString();
            // If createEncoderByType threw, encode is still null and nothing is released.
            if(encode != null) {
                encode.stop();
                encode.release();
                encode = null;
            }
        }
        return encode;
    }
}
