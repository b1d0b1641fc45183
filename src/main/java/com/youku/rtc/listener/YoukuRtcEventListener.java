/*
 * Defines the event callbacks the engine reports through: channel join and leave results,
 * subscriptions, remote users and tracks, network quality, connection loss and recovery, first
 * frames and packets, statistics, volume, video samples and messages. Each method has an empty
 * body, so a subclass overrides only the events it handles and silently ignores the rest. The
 * engine-side types in the signatures are nested types of YoukuRTCEngine. A listener reaches the
 * engine through IYoukuRTCEngine.setOnYoukuRtcEventListener.
 */
package com.youku.rtc.listener;

import android.view.SurfaceView;

import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.bean.AliParticipantInfo;
import com.youku.rtc.bean.AliStatusInfo;
import com.youku.rtc.bean.AliSubscriberInfo;

import java.util.List;

public abstract class YoukuRtcEventListener {
    public YoukuRtcEventListener() {
    }

    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onSubscribeResult(String uid, int result, YoukuRTCEngine.AliRtcVideoTrack videoTrack, YoukuRTCEngine.AliRtcAudioTrack audioTrack) {
    }

    public void onUnsubscribeResult(int result, String userId) {
    }

    public void onNetworkQualityChanged(String userID, YoukuRTCEngine.AliRtcNetworkQuality upQuality, YoukuRTCEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onNetworkQualityProbeTest(YoukuRTCEngine.AliRtcNetworkQuality networkQuality) {
    }

    public void onOccurWarning(int warn) {
    }

    public void onOccurError(int error) {
    }

    public void onPerformanceLow() {
    }

    public void onPermormanceRecovery() {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onUpdateRoleNotify(YoukuRTCEngine.AliRTCSDK_Client_Role oldRole, YoukuRTCEngine.AliRTCSDK_Client_Role newRole) {
    }

    public void onRemoteUserUnPublish(YoukuRTCEngine rtcEngine, String uid) {

    }

    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteTrackAvailableNotify(String uid, YoukuRTCEngine.AliRtcAudioTrack audioTrack, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {

    }

    public void onSubscribeChangedNotify(String uid, YoukuRTCEngine.AliRtcAudioTrack audioTrack, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
    }

    /**
     * The array and its count arrive as separate arguments and nothing here checks that they
     * agree, so an override that loops should pick one bound deliberately.
     */
    public void onParticipantSubscribeNotify(AliSubscriberInfo[] list, int size) {
    }

    public void onFirstRemoteVideoFrameDrawn(String userId, YoukuRTCEngine.AliRtcVideoTrack aliRtcVideoTrack) {
    }

    public void onFirstLocalVideoFrameDrawn() {
    }

    public void onFirstFramereceived(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketSent(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    public void onFirstPacketReceived(String userId, String streamLabel, String trackLabel, int timeCost) {
    }

    /**
     * Same array-plus-count shape as onParticipantSubscribeNotify, so the same bounding choice
     * applies.
     */
    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int size) {

    }

    public void onBye(int code) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] mediaInfos, int size) {
    }

    public void onAliRtcStats(YoukuRTCEngine.AliRtcStats stats) {
    }

    public void onUserAudioMuted(String uid, boolean muted) {
    }

    public void onUserVideoMuted(String uid, boolean muted) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }

    public void onUserWillResignActive(String uid) {
    }

    public void onUserWillBecomeActive(String uid) {
    }

    public void onAudioPlayingStateChanged(YoukuRTCEngine.AliRtcAudioPlayingStatus playStatus, int errorCode) {
    }

    /**
     * Overloads are separate methods: overriding this two-argument form does not receive calls
     * made to the three-argument form below, and the reverse also holds, so override whichever one
     * the engine calls, or both.
     */
    public void onRemoteViewUpdate(String uid, SurfaceView surfaceview) {
    }

    public void onRemoteViewUpdate(String remoteUid, SurfaceView surfaceview, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onAudioVolume(List<YoukuRTCEngine.AliRtcAudioVolume> allSpeakers, int totalVolume) {
    }

    public void onAliRtcLocalVideoStats(YoukuRTCEngine.AliRTCLocalVideoStats stats) {
    }

    public void onAliRtcRemoteVideoStats(YoukuRTCEngine.AliRTCRemoteVideoStats stats) {
    }

    public void onMediaExtensionMsgReceived(String uid, byte[] message) {

    }

    public void onRemoteVideoSample(String uid, YoukuRTCEngine.AliVideoSourceType videoSourceType, YoukuRTCEngine.AliVideoLiteSample videoLiteSample) {

    }

    public void onMessage(String tid, String contentType, String content) {
    }

    public void onUplinkChannelMessage(int result, String contentType, String content) {

    }
}
