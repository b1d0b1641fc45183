// Stand-in for com.alibaba.motu.videoplayermonitor.model.MotuMediaBase (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor.model;

public class MotuMediaBase {
}
