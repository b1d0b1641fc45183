package com.youku.live.messagechannel.callback;

/**
 * What happened to a message channel or to the device's connection.
 */
public enum MCChannelEvent {
    OPEN_SUCCESS,
    OPEN_FAIL,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    DEVICE_ONLINE,
    DEVICE_OFFLINE
}
