// Stand-in for the video monitor's stall record.
package com.alibaba.motu.videoplayermonitor.impairmentStatistics;

public class ImpairmentStatisticsInfo {
    public double impairmentDuration;
    public double impairmentInterval;

    @Override
    public String toString() {
        return "impairment=" + impairmentDuration + " interval=" + impairmentInterval;
    }
}
