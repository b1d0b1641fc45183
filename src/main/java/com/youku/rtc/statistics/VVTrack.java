/*
 * Reports a play session's begin and end: each call fills fresh maps from the shared Track with
 * base values, the play type, impairment duration and frequency, commits them through VpmProxy,
 * then logs them.
 */
package com.youku.rtc.statistics;

import java.util.HashMap;
import java.util.Map;

public class VVTrack {

	public static final String TAG = "VVTrack";

	public Track mTrack;

	public VVTrack(Track track) {
		mTrack = track;
	}

	public void onVVBegin() {
		comit("begin");
	}

	public void onVVEnd() {
		comit("end");
	}

	private void comit(String playType) {
		Map<String, String> mediaInfo = new HashMap<String, String>();
		mTrack.putBaseValue(mediaInfo);
		mediaInfo.put("playType", playType);
		Map<String, Double> statisticsInfo = new HashMap<String, Double>();
		statisticsInfo.put("impairmentDuration",
				mTrack.getImpairmentDuration());
		// The cast lets the frequency value fit the Double-valued map.
		statisticsInfo.put("impairmentFrequency",
				(double) mTrack.getImpairmentFrequency());
		VpmProxy.commitOnePlayStatistics(mediaInfo, statisticsInfo);
		TrackLOG.printlog(TAG, playType, mediaInfo, statisticsInfo);
	}

}
