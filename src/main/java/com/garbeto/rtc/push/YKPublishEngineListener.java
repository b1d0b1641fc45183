package com.garbeto.rtc.push;

import java.util.Map;

/**
 * Events of a push: an event code, its text and, for some events, values by name.
 */
public interface YKPublishEngineListener {
    void onLiveEvent(int event, String desc, Map<String, Object> param);
}
