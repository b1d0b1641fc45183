// Stand-in for the video monitor's codec values.
package com.alibaba.motu.videoplayermonitor.model;

public enum MotuVideoCode {
    H264, H265, OTHER
}
