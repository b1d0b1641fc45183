/*
 * Session totals for one playback: media description, stream figures, stall count and time,
 * first-frame delay, accumulated playing time and URL request time. VideoPlayerMonitor fills it,
 * and playKeyStatistic sends it in one commit.
 */
package com.youku.garbeto.playerwidget.monitor;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.alibaba.motu.videoplayermonitor.model.MotuVideoCode;

public class PlayKeyBean {

    public VideoPlayerMonitor.Type type;

    public String videoFormat = "高清";
    public MotuMediaType mediaType = MotuMediaType.VOD;
    public String sourceIdentity = "来疯";
    public String playWay = "net";

    public int videoWidth = 0;
    public int videoHeight = 0;
    public double screenSize = 0.0;
    public MotuVideoCode videoCode = MotuVideoCode.H264;
    public String videoProtocol = "HTTP";

    public double videoFrameRate = 0.0;
    public double avgVideoBitrate = 0.0;
    public double avgKeyFrameSize = 0.0;

    public double impairmentFrequency = 0.0;
    public double impairmentDuration = 0.0;

    /**
     * Set through setPlayerDuration; for LIVE, playKeyStatistic sends the accumulated duration in
     * its place.
     */
    public double videoPlayDuration = 0.0;
    public double videoFirstFrameDuration = 0.0;
    public double duration = 0.0;

    public double videoUrlReqTime = 0.0;

    public String playerCore = "-1";//播放器内核 -1为无

}
