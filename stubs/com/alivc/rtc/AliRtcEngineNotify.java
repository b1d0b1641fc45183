// Stand-in for the real-time communication SDK's notification callbacks (outside SDK, not served
// by any registry): the callbacks the project's code overrides, each empty by default.
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

/**
 * Notification callbacks for remote users, tracks, participants, first frames and packets, mute
 * state and stats; each body is empty, so a subclass overrides only the events it handles.
 */
public abstract class AliRtcEngineNotify {
    public void onMediaExtensionMsgReceived(String uid, byte[] message) {
    }

    public void onMessage(String tid, String contentType, String content) {
    }

    public void onUplinkChannelMessage(int result, String contentType, String content) {
    }

    public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
    }

    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                         AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int count) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participants, int count) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count) {
    }

    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onFirstLocalVideoFrameDrawn() {
    }

    public void onFirstFramereceived(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketSent(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketReceived(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onBye(int reasonCode) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    public void onUserAudioMuted(String uid, boolean isMute) {
    }

    public void onUserVideoMuted(String uid, boolean isMute) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }

    public void onUserWillResignActive(String uid) {
    }

    public void onUserWillBecomeActive(String uid) {
    }

    public void onAudioPlayingStateChanged(AliRtcEngine.AliRtcAudioPlayingStatus status, int errorCode) {
    }

    public void onMediaRecordEvent(int event, String filePath) {
    }

    public void onRtcLocalVideoStats(AliRtcEngine.RTCLocalVideoStats stats) {
    }

    public void onRtcRemoteVideoStats(AliRtcEngine.RTCRemoteVideoStats stats) {
    }
}
