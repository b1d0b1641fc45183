/*
 * Holds one stall's duration and its interval since the previous stall ended, in milliseconds, for
 * impairmentStatistic to send as a single record.
 */
package com.youku.garbeto.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;

public class PlayImpairmentBean {

    public VideoPlayerMonitor.Type type;

    public String videoFormat = "高清";
    public MotuMediaType mediaType = MotuMediaType.VOD;
    public String sourceIdentity = "来疯";

    public double impairmentDuration = 0.0D;
    public double impairmentInterval = 0.0D;

    public String playerCore = "-1";//播放器内核 -1为无

}
