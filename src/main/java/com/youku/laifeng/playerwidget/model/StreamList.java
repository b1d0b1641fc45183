package com.youku.laifeng.playerwidget.model;

/**
 * The stream server's answer to a stream list request: error_code 0 on success, and url_list, a
 * JSON list of VideoData ('$' standing for '&' in the URLs).
 */
public class StreamList {
    public int error_code;
    public String url_list;
}
