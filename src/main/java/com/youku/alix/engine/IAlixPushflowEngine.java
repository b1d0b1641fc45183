/*
 * Declares a live push engine: set listeners, init, start a live stream, control capture and mute,
 * then stop and release, with untyped maps for extra settings.
 */
package com.youku.alix.engine;

import com.youku.alix.listener.OnAlixPushflowListener;
import com.youku.alix.push.LiveInfo;
import com.youku.alix.push.OnAudioEnhancementListener;
import com.youku.alix.push.OnCameraListener;

import java.util.Map;

public interface IAlixPushflowEngine {

    void setAlixPushflowListener(OnAlixPushflowListener listener);

    void init();

    boolean startLive(LiveInfo info, int logType);

    void setCameraListener(OnCameraListener onCameraListener);

    /**
     * The listener can replace each captured audio buffer with processed bytes.
     */
    void setAudioEnhancementListener(OnAudioEnhancementListener listener);

    void mute(boolean mute);

    void startCapture();

    void stopCapture();

    void stopLive();

    void releaseLive();

    int setExtraParams(Map<Object, Object> paramMap);

    Map<Object, Object> getExtraParams(Map<Object, Object> paramMap);
}
