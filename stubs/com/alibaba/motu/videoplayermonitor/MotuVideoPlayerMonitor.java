// Stand-in for com.alibaba.motu.videoplayermonitor.MotuVideoPlayerMonitor (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor;

public class MotuVideoPlayerMonitor {
}
