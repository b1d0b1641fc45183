// Stand-in for com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor.errorStatistics;

public class MotuVideoPlayErrInfo {
}
