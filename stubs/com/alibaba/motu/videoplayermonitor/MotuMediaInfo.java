// Stand-in for com.alibaba.motu.videoplayermonitor.MotuMediaInfo (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor;

public class MotuMediaInfo {
}
