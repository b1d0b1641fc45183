package com.youku.lflivecontroller.utils;

/**
 * The SDP report of the publish engine (JSON), as read by LFLiveController.reportMonitorSdp.
 */
public class LFSdpInfo {
    public String streamId;
    public String transProtocol;
    public String uploaderIp;
    public Sdp sdp;

    public static class Sdp {
        public String av;
        public String acodec;
        public String vcodec;
        public int sdpLen;
    }
}
