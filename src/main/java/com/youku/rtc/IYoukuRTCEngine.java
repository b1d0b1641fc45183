/*
 * Declares the call-engine contract: joining and leaving a channel with auth info, teardown,
 * registering an event listener, and switching speaker output, remote audio muting and audio-only
 * mode.
 */
package com.youku.rtc;

import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.rtc.listener.YoukuRtcEventListener;

public interface IYoukuRTCEngine {
    void joinChannel(YoukuRtcAuthInfo rtcAuthInfo, String channelId);

    void leaveChannel();

    void destroy();

    boolean isInCall();

    void setOnYoukuRtcEventListener(YoukuRtcEventListener onYoukuRtcEventListener);

    int enableSpeakerphone(boolean useSpeaker);

    boolean isSpeakerOn();

    int muteRemoteAudioPlaying(String trackId, boolean mute);

    int muteAllRemoteAudioPlaying(boolean mute);

    int setAudioOnlyMode(boolean isAudioOnly);

    boolean isAudioOnly();
}
