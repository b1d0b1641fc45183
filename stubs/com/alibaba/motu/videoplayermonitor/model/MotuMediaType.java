// Stand-in for the video monitor's media types.
package com.alibaba.motu.videoplayermonitor.model;

public enum MotuMediaType {
    VOD, LIVE
}
