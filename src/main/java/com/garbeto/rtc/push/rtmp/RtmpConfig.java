/*
 * Key strings for the RTMP sender's parameter maps. KEY_RTMP_ names are statistics that getParam
 * reads and that the sender's key table lists. A few others are setting keys that setParam acts
 * on.
 */
package com.garbeto.rtc.push.rtmp;

public interface RtmpConfig {

    String KEY_VERSION = "Version";
    String KEY_CAP = "cap";
    String KEY_DROP_FRAME = "dropFrame";
    String KEY_RECONNECT_COUNT = "reconnectCount";
    String KEY_RECONNECT_INTERVAL = "reconnectInterval";
    /**
     * setParam acts on this key by its presence alone, and its value is never read.
     */
    String KEY_DELETE_EXPIRED_FRAMES = "deleteExpiredFrames";

    /**
     * Setting this key makes setParam also read KEY_AUDIO_SAMPLE_SIZE and KEY_AUDIO_IS_STEREO, so
     * all three must be sent together.
     */
    String KEY_AUDIO_SAMPLE_RATE = "audioSampleRate";
    String KEY_AUDIO_IS_STEREO = "isStereo";
    String KEY_AUDIO_SAMPLE_SIZE = "audioFrameSize";

    String KEY_RTMP_AUDIO_SENT_PACK = "audio sent pack";

    String KEY_RTMP_AUDIO_INPUT_BPS = "audioInputBps";
    String KEY_RTMP_AUDIO_INTERVAL_MS = "audio interval ms";
    String KEY_RTMP_AUDIO_SENDER_OUT_BPS = "audioOutputBps";
    String KEY_RTMP_CURRENT_POSITION_MS = "CurrentPositionMs";
    String KEY_RTMP_NETWORK_BAD_COUNT = "network bad count";

    String KEY_RTMP_SENDLIST_INPUT_COUNT = "bufferInputCount";
    String KEY_RTMP_SENDLIST_INTERVAL_MS = "bufferIntervalMs";
    String KEY_RTMP_SENDLIST_LEFT_COUNT = "bufferLeftCount";
    String KEY_RTMP_SENDLIST_OUTPUT_COUNT = "bufferOutputCount";

    String KEY_RTMP_VIDEO_INTERVAL_MS = "video interval ms";
    String KEY_RTMP_VIDEO_SENDER_OUTPUT_BPS = "videoOutputBps";
    String KEY_RTMP_VIDEO_SENDER_INPUT_BPS = "videoInputBps";
    String KEY_RTMP_VIDEO_SENT_PACK = "video sent pack";

    String KEY_AUDIO_PARAMS = "";
    String KEY_CODEC_STARTED_TS = "codecStartedTs";
    /**
     * queryParam matches this case-insensitively and returns a copy of every statistic key.
     */
    String KEY_ALL = "all";

}
