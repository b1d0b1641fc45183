/*
 * Link-mic contract taking weex JSCallbacks for mic-on and mic-off success and failure,
 * registering further callbacks, updating playback sites and template layout, and starting, muting
 * and ending a live session.
 */
package com.youku.live.dago.widgetlib.linkmic.protocol;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;

import java.util.List;

public interface ILinkMicModuleProtocol {

    void onMic(LiveStreamInfo liveStreamInfo, JSCallback success, JSCallback fail);

    void offMic(JSCallback success, JSCallback fail);

    void setTriggerOffMicCallback(JSCallback callback);

    void setRTCErrorCallback(JSCallback jsCallback);

    void setByeCallback(JSCallback byeCallback);

    void setVolumeCallback(JSCallback jsCallback);

    void updateRTCPlaybackInfo(List<MicSite> micSiteList);

    void updateRtcTemplateLayout(String templateString);

    /**
     * Unlike endLive, startLive returns a boolean result.
     */
    boolean startLive();

    void setMuted(boolean isMute);

    void endLive();

}
