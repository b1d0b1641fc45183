/*
 * Minimal RTC contract: check engine availability, join with auth info, query call state, leave.
 */
package com.youku.live.dago.widgetlib.linkmic.rtc;

import com.youku.rtc.bean.YoukuRtcAuthInfo;

public interface DagoRtcEngine {
    boolean isSoReady();

    boolean joinChannel(YoukuRtcAuthInfo authInfo);

    boolean isInCall();

    void leaveChannel();
}
