package com.youku.lflivecontroller.utils;

/**
 * The time cost report of the publish engine (JSON, milliseconds), as read by
 * LFLiveController.reportMonitorTimecost.
 */
public class LFTimeCostInfo {
    public String streamId;
    public String uploaderIp;
    public long startConsuming;
    public long sendSdpConsuming;
    public long initConsuming;
}
