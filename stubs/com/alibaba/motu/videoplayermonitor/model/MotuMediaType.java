// Stand-in for com.alibaba.motu.videoplayermonitor.model.MotuMediaType (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor.model;

public enum MotuMediaType {
}
