// Stand-in for the video monitor's play-quality figures.
package com.alibaba.motu.videoplayermonitor;

public class MotuStatisticsInfo {
    public double videoFrameRate;
    public double avgVideoBitrate;
    public double avgKeyFrameSize;
    public double impairmentFrequency;
    public double impairmentDuration;
    public double impairmentDegree;
    public double videoPlayDuration;
    public double videoFirstFrameDuration;
    public double duration;
    public double videoUrlReqTime;

    @Override
    public String toString() {
        return "fps=" + videoFrameRate + " bitrate=" + avgVideoBitrate + " keyFrame=" + avgKeyFrameSize
                + " impairments=" + impairmentFrequency + "/" + impairmentDuration + "/" + impairmentDegree
                + " play=" + videoPlayDuration + " firstFrame=" + videoFirstFrameDuration + " duration=" + duration
                + " urlReq=" + videoUrlReqTime;
    }
}
