// Stand-in for the video monitor's media description.
package com.alibaba.motu.videoplayermonitor.model;

import java.util.Map;

public class MotuMediaBase {
    public String videoFormat;
    public MotuMediaType mediaType;
    public String sourceIdentity;
    public Map<String, String> extInfoData;

    @Override
    public String toString() {
        return "format=" + videoFormat + " type=" + mediaType + " source=" + sourceIdentity + " ext=" + extInfoData;
    }
}
