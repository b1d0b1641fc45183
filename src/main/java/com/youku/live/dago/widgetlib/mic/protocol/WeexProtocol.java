/*
 * Registration points for Weex JS callbacks and a native ILinkMicCallback, used to report link-mic
 * events. onMic and offMic take the callbacks that receive the results of those operations.
 */
package com.youku.live.dago.widgetlib.mic.protocol;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;

public interface WeexProtocol {

    void setLinkMicCallback(ILinkMicCallback callback);

    void setVolumeCallback(JSCallback jsCallback);

    void setByeCallback(JSCallback jsCallback);

    void setRTCErrorCallback(JSCallback jsCallback);

    void setTriggerOffMicCallback(JSCallback jsCallback);

    JSCallback getTriggerOffMicCallback();

    void onMic(JSCallback successCallback, JSCallback failCallback);

    void offMic(JSCallback jsCallback);

}
