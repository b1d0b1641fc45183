package com.youku.laifeng.playerwidget.model;

/**
 * One stream of the stream server's list: its URL, what it carries (AV: "av" for sound and
 * picture), container format, definition level, the play token and the stream's id.
 */
public class StreamData {
    public String Url;
    public String AV;
    public String Format;
    public long Definition;
    public String PlayToken;
    public String StreamId;
}
