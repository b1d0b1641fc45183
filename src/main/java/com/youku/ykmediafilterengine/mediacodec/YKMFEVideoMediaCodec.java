/*
 * Builds a MediaCodec video encoder that takes its input from a Surface, configures it and returns
 * it unstarted. Width and height go through getVideoSize, and the bitrate is maxBps times 1000.
 * The fps and I-frame interval come from the configuration, and the bitrate mode is VBR. On
 * failure it returns null and stores the exception text in the static VideoMediaCodecErrorMsg.
 */
package com.youku.ykmediafilterengine.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.utils.YKMFEMediaUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class YKMFEVideoMediaCodec {
    public static String VideoMediaCodecErrorMsg = "no error";

    public static MediaCodec getVideoMediaCodec(YKMFEVideoConfiguration videoConfiguration) {
        MediaCodec encode = null;
        int width = YKMFEMediaUtils.getVideoSize(videoConfiguration.width);
        int height = YKMFEMediaUtils.getVideoSize(videoConfiguration.height);
        MediaFormat format = MediaFormat.createVideoFormat(videoConfiguration.mime, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        //设置参数:码率/帧率/关键帧间隔
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoConfiguration.maxBps * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, videoConfiguration.fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoConfiguration.ifi);
        //设置码率模式
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        format.setInteger(MediaFormat.KEY_COMPLEXITY,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

        // Reset on every call, so the message describes only the latest attempt and is shared
        // across all callers.
        VideoMediaCodecErrorMsg = "no error";
        try {
            //实例化
            encode = MediaCodec.createEncoderByType(videoConfiguration.mime);
            //配置
            encode.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            VideoMediaCodecErrorMsg = e.toString();
            e.printStackTrace();
            // A codec created but not configured is released; if creation itself failed there is
            // nothing to release.
            if(encode != null) {
                encode.release();
                encode = null;
            }
        }
        return encode;
    }
}
