package com.draralor.message;

/**
 * A cached message of one type: its text, when it was sent and until when it stands.
 */
public class MessageItem {
    public long id;
    public String type;
    public String content;
    public long time;
    public long expire;
}
