/*
 * Events DagoRtcEngineImpl delivers on the main thread: join success, per-uid view updates where
 * null marks an offline user, bye, audio volume, typed errors, low performance.
 */
package com.youku.live.dago.widgetlib.linkmic.rtc;

import android.view.View;

import com.youku.rtc.YoukuRTCEngine;

import java.util.List;

public interface DagoRtcEngineListener {

    void onJoinChannelSuccess();

    void onViewUpdate(String uid, View view);

    void onBye();

    void onAudioVolume(final List<YoukuRTCEngine.AliRtcAudioVolume> speakers, final int totalVolume);

    void onError(int type, int errCode);

    void onPerformanceLow();

}
