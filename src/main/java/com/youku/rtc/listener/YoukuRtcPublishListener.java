/*
 * Callback contract for a publishing session: publish and unpublish results, network quality,
 * warnings, errors, performance and connection events, using AliRtcEngine's quality type. Being an
 * interface, every method must be implemented.
 */
package com.youku.rtc.listener;

import com.alivc.rtc.AliRtcEngine;

public interface YoukuRtcPublishListener {
    void onPublishResult(int code, String rtmpUrl);

    void onUnpublishResult(int code);

    void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality oldQuality, AliRtcEngine.AliRtcNetworkQuality newQuality);

    void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality networkQuality);

    void onOccurWarning(int warn);

    void onOccurError(int error);

    void onPerformanceLow();

    void onPermormanceRecovery();

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();
}
