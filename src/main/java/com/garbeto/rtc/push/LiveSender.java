package com.garbeto.rtc.push;

import java.util.Map;

/**
 * A push protocol behind {@link YKPublishEngine} (RTMP or RTP): start/stop, encoded frames in,
 * parameters in and out, and the engine listener.
 */
public interface LiveSender {
    int start();

    int stop();

    int sendFrame(byte[] data, int length, int type, long timeStamp);

    int setParam(Map<String, Object> paramMap);

    Object getParam(String key);

    boolean hasParam(String key);

    Object queryParam(String key);

    void setYKPublishEngineListener(YKPublishEngineListener listener);
}
