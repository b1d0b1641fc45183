// Stand-in for the video play monitor: each commit is written as a log line (tag "MotuVideoPlayerMonitor") so it
// can be read back; nothing is uploaded.
package com.alibaba.motu.videoplayermonitor;

import android.util.Log;

import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;

public class MotuVideoPlayerMonitor {
    public static final String LOG_TAG = "MotuVideoPlayerMonitor";

    public static void commitPlayKeyStatistics(MotuMediaInfo media, MotuStatisticsInfo info) {
        Log.i(LOG_TAG, "playKey " + media + " " + info);
    }

    public static void commitPlayErrInfoStatistics(MotuVideoPlayErrInfo info, boolean isPlaying) {
        Log.i(LOG_TAG, "playErr " + info + " playing=" + isPlaying);
    }

    public static void commitImpairmentStatistic(MotuMediaBase media, ImpairmentStatisticsInfo info) {
        Log.i(LOG_TAG, "impairment " + media + " " + info);
    }
}
