/*
 * Callback contract reporting mic-on and mic-off results paired with an RtcError, preview results,
 * bye notices and RTC errors.
 */
package com.youku.live.dago.widgetlib.linkmic.protocol;

import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;

public interface ILinkMicCallback {
    void onMicResult(boolean success, RtcError rtcError);

    void onBye();

    void previewResult(boolean success);

    void onRtcError(RtcError rtcError);

    void offMicResult(boolean success, RtcError rtcError);

}
