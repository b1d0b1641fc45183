/*
 * Mutable record of one playback outcome; VideoPlayerMonitor sets the success flags, code and
 * message, and playErrInfoStatistics copies them into a Motu error record.
 */
package com.youku.garbeto.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

public class PlayErrorBean {

    public VideoPlayerMonitor.Type type;

    public String videoFormat = "高清";
    public MotuMediaType mediaType = MotuMediaType.VOD;
    public String sourceIdentity = "来疯";

    public boolean isSuccess = false;
    public String errorMsg = "";
    public String errorCode = "";
    public boolean isPlaying = false;

    public String playerCore = "-1";//播放器内核 -1为无
}
