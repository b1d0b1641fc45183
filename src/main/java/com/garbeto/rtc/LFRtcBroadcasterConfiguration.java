package com.garbeto.rtc;

/**
 * What a broadcaster joining a channel pushes with: the push token and the scheduling (lapi)
 * server address.
 */
public class LFRtcBroadcasterConfiguration {
    public String token = "";
    public String lapiUrl = "";
}
