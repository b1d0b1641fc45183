/*
 * Base YoukuRtcEventListener giving each engine callback listed here a default body, so a subclass
 * such as the listener in DagoRtcEngineImpl overrides only the events it needs. Defaults either
 * write an info line through TLog under one tag, for join and leave results, connection loss,
 * reconnect and recovery, unpublish, and subscribe, subscribe-change and unsubscribe results, or
 * do nothing at all.
 */
package com.youku.live.dago.widgetlib.linkmic.rtc;

import android.view.SurfaceView;

import com.taobao.tao.log.TLog;
import com.youku.rtc.YoukuRTCEngine;
import com.youku.rtc.bean.AliParticipantInfo;
import com.youku.rtc.bean.AliStatusInfo;
import com.youku.rtc.bean.AliSubscriberInfo;
import com.youku.rtc.listener.YoukuRtcEventListener;

import java.util.List;

public class DagoRtcEventAdapter extends YoukuRtcEventListener {

    private static final String TAG = "DagoRtcEventAdapter_DagoRtcEngineImpl";

    /**
     * Logs only; DagoRtcEngineImpl's override does not call super, so its join results never reach
     * this log line.
     */
    @Override
    public void onJoinChannelResult(int result) {
        TLog.logi(TAG, "onJoinChannelResult-->" + result);
    }

    @Override
    public void onLeaveChannelResult(int result) {
        TLog.logi(TAG, "onLeaveChannelResult:" + result);
    }

    @Override
    public void onNetworkQualityChanged(String uid, YoukuRTCEngine.AliRtcNetworkQuality upQuality,
                                        YoukuRTCEngine.AliRtcNetworkQuality downQuality) {
    }

    @Override
    public void onNetworkQualityProbeTest(YoukuRTCEngine.AliRtcNetworkQuality quality) {

    }

    @Override
    public void onOccurWarning(int warningCode) {

    }

    /**
     * Silent by default; errors surface only where a subclass overrides this, as DagoRtcEngineImpl
     * does.
     */
    @Override
    public void onOccurError(int errorCode) {

    }

    @Override
    public void onPerformanceLow() {

    }

    /**
     * Ignored, and not overridden in DagoRtcEngineImpl, so a listener told of onPerformanceLow
     * never gets a matching recovery event.
     */
    @Override
    public void onPermormanceRecovery() {
    }

    /**
     * Connection loss, reconnect attempts and recovery are logged but not overridden in
     * DagoRtcEngineImpl, so DagoRtcEngineListener hears nothing of them.
     */
    @Override
    public void onConnectionLost() {
        TLog.logi(TAG, "onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        TLog.logi(TAG, "onTryToReconnect");
    }

    @Override
    public void onConnectionRecovery() {
        TLog.logi(TAG, "onConnectionRecovery");
    }

    @Override
    public void onUpdateRoleNotify(YoukuRTCEngine.AliRTCSDK_Client_Role oldRole, YoukuRTCEngine.AliRTCSDK_Client_Role newRole) {

    }

    /**
     * Only logged; removal of a remote user's view reaches the listener solely through
     * onRemoteUserOffLineNotify.
     */
    @Override
    public void onRemoteUserUnPublish(YoukuRTCEngine youkuRtcEngine, String uid) {
        TLog.logi(TAG, "onRemoteUserUnPublish-->" + uid);
    }

    @Override
    public void onRemoteUserOnLineNotify(String uid) {

    }

    /**
     * Empty here; DagoRtcEngineImpl overrides it to send a null view for the uid.
     */
    @Override
    public void onRemoteUserOffLineNotify(String uid) {

    }

    @Override
    public void onRemoteTrackAvailableNotify(String uid, YoukuRTCEngine.AliRtcAudioTrack audioTrack, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {

    }

    @Override
    public void onSubscribeResult(final String uid, final int result, YoukuRTCEngine.AliRtcVideoTrack videoTrack, YoukuRTCEngine.AliRtcAudioTrack audioTrack) {
        TLog.logi(TAG, "onSubscribeResult i:" + result + "  s:" + uid);
    }

    @Override
    public void onSubscribeChangedNotify(String uid, YoukuRTCEngine.AliRtcAudioTrack audioTrack, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {
        TLog.logi(TAG, "onSubscribeChangedNotify  s:" + uid);
    }

    @Override
    public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int count) {

    }

    /**
     * Parameter order is result then uid, the reverse of onSubscribeResult's uid then result, so
     * take care when overriding.
     */
    @Override
    public void onUnsubscribeResult(final int result, final String uid) {
        TLog.logi(TAG, "onUnsubscribeResult i:" + result + "  s:" + uid);

    }

    @Override
    public void onFirstFramereceived(String uid, String streamLabel, String trackLabel, int timeCost) {
    }

    @Override
    public void onFirstPacketSent(String uid, String streamLabel, String trackLabel, int timeCost) {

    }

    @Override
    public void onFirstPacketReceived(String uid, String streamLabel, String trackLabel, int timeCost) {

    }

    @Override
    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int count) {

    }

    /**
     * Empty here; DagoRtcEngineImpl overrides it and forwards the bye without the reason.
     */
    @Override
    public void onBye(int reason) {

    }

    @Override
    public void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count) {

    }

    @Override
    public void onAliRtcStats(YoukuRTCEngine.AliRtcStats stats) {

    }

    @Override
    public void onUserAudioMuted(String uid, boolean muted) {

    }

    @Override
    public void onUserVideoMuted(String uid, boolean muted) {

    }

    @Override
    public void onUserAudioInterruptedBegin(String uid) {

    }

    @Override
    public void onUserAudioInterruptedEnded(String uid) {

    }

    @Override
    public void onUserWillResignActive(String uid) {

    }

    @Override
    public void onUserWillBecomeActive(String uid) {

    }

    @Override
    public void onAudioPlayingStateChanged(YoukuRTCEngine.AliRtcAudioPlayingStatus playingStatus, int fileId) {
    }

    @Override
    public void onFirstRemoteVideoFrameDrawn(String uid, YoukuRTCEngine.AliRtcVideoTrack videoTrack) {

    }

    @Override
    public void onFirstLocalVideoFrameDrawn() {

    }

    /**
     * Empty defaults for view and volume updates; DagoRtcEngineImpl overrides both to repost them
     * to its listener.
     */
    @Override
    public void onRemoteViewUpdate(String uid, SurfaceView view) {

    }

    @Override
    public void onAudioVolume(List<YoukuRTCEngine.AliRtcAudioVolume> speakers, int totalVolume) {

    }
}
