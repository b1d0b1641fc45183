package com.youku.yktalk.sdk.business.interact;

/**
 * Listener-facing copy of one user's volume, delivered in a list with EVENT_CODE_VOLUME.
 */
public class AliRtcAudioVolume {
    //用户 Id
    public String mUserId;
    //语音音量
    public int mVolume;
}
