/*
 * Per-session settings object with public mutable fields: mode and logging options plus nested
 * broadcaster and audience configurations, each created eagerly with its defaults.
 */
package com.garbeto.rtc;

public class LFRtcConfig {
    // 模式
    public int role = 2;
    public Boolean interactive = false;

    public int logLevel = 0;
    public String LiveCtrlToken = "";
    public String extensionParamsJson = "{}";
    public Boolean isLoop = false;
    public String jSonStringTBAVParams="";

    public LFRtcBroadcasterConfiguration broadcasterConfig = new LFRtcBroadcasterConfiguration();

    public LFRtcAudienceConfiguration audienceConfig = new LFRtcAudienceConfiguration();
}
