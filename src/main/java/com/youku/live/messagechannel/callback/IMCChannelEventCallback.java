package com.youku.live.messagechannel.callback;

import java.util.Map;

/**
 * Told of the channel's open/close results and of the device going on- or offline.
 */
public interface IMCChannelEventCallback {
    void onEvent(MCChannelEvent event, String message, Map<String, Object> extra);
}
