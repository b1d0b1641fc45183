/*
 * Receives RTC errors from the room controller during scan-started screen projection.
 */
package com.youku.youkulive.room.scan;

import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;

public interface IScanMiracastListener {
    void onRtcError(RtcError rtcError);
}
