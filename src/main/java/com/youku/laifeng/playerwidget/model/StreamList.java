package com.youku.laifeng.playerwidget.model;

import java.util.List;

/**
 * The stream server's answer to a stream list request. The newer server answers Code ("Success")
 * with the RTP and HTTP-FLV streams; the older one answers error_code (0 on success) and url_list,
 * a JSON list of VideoData ('$' standing for '&' in the URLs).
 */
public class StreamList {
    public String Code;
    public List<StreamData> Rtp;
    public List<StreamData> HttpFlv;

    public int error_code;
    public String url_list;
}
