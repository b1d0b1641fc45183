package com.youku.live.messagechannel.message;

/**
 * A message of a channel: the app and channel it belongs to, its type and its bytes.
 */
public class MCMessage {
    public long appId;
    public String channelId;
    public String msgId;
    public String msgType;
    public byte[] data;
}
