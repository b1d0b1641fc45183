// Stand-in for the real-time communication SDK's engine event listener (outside SDK, not served
// by any registry): the callbacks the project's code overrides, each empty by default.
package com.alivc.rtc;

/**
 * Engine callbacks for channel, publish, subscribe, network and connection events; each body is
 * empty, so a subclass handles only what it overrides.
 */
public abstract class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onPublishResult(int result, String publishId) {
    }

    public void onUnpublishResult(int result) {
    }

    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                  AliRtcEngine.AliRtcAudioTrack audioTrack) {
    }

    public void onUnsubscribeResult(int result, String uid) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality,
                                        AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality quality) {
    }

    public void onOccurWarning(int warning) {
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

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole, AliRtcEngine.AliRTCSDK_Client_Role newRole) {
    }
}
