// Stand-in for com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo (outside SDK; only what the app calls).
package com.alibaba.motu.videoplayermonitor.impairmentStatistics;

public class ImpairmentStatisticsInfo {
}
