/*
 * Declares the analytics calls: activity sessions, page click and custom events with optional
 * extend maps and session strings, a play lifecycle keyed by video id, ad start and end, a
 * heartbeat, and setters for debug, cache, location and test host.
 */
package com.youku.service.statics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The statistics service (IStaticsManager, from YoukuService.getService(IStatistics.class)).
 */
public interface IStatistics {
    /**
     * startSession takes a page name and endSession only the Activity; startNewSession and
     * endNewSession below form a second pair of the same shape.
     */
    void startSession(Activity context, String pageName);

    void endSession(Activity context);

    void pageOnclickTrack(Context context, String name, String page, String refercodeStr,String target, HashMap<String, String> extend);

    void pageOnclickWithSessionTrack(Context context, String name, String page,String refercodeStr, String target, String session, HashMap<String, String> extend);

    void trackCustomEvent(Context context, String name, String page, String target);

    void trackExtendCustomEvent(Context context, String name, String page, String target, HashMap<String, String> extend);

    void trackExtendCustomEventWithSession(Context context, String name, String page, String target, HashMap<String, String> extend, String session);

    /**
     * Play events take the video id; playStart and playContinue add a playcode, playRequest a
     * playType, and playEnd a system-kill flag.
     */
    void playRequest(Context context, String vid, String playType);

    void playStart(Context context, String vid, String playcode);

    void playPause(Context context, String vid);

    void playContinue(Context context, String vid, String playcode);

    void playEnd(Context context, String vid, boolean isSystemKill);

    /**
     * Ad start takes an orientation flag and an ad list; ad end takes a callback flag and a record
     * list.
     */
    void adPlayStart(Context context, String vid,boolean isLandShow, ArrayList<String> adList);

    void adPlayEnd(Context context, String vid, boolean isCallback, ArrayList<String> adRecordList);

    void playHeart(Context context, String vid);

    void setDebug(boolean isDebug);

    void setContinueSessionMillis(long milliseconds);

    void setTrackLocation(boolean isTrack);

    void setCacheSize(int kcache);

    void setEventSize(int kcache);

    void setCachePersentage(float persentage);

    void setUserAgent(Context context, String ua);

    void onKillProcess(Context context);

    void setTestHost(boolean isTestHost);

    void setTest(boolean isTest);

    void init(Context context, String appName, String appKey);

    void startNewSession(Activity context);

    void endNewSession(Activity context);

    /**
     * The two TrackCommonClickEvent overloads differ by the extra bundle string;
     * trackCommonBundleEvent has the shorter overload's shape.
     */
    void TrackCommonClickEvent(String clickname, String clickpage, HashMap<String, String> map, String bundle, String eArgs);

    void TrackCommonClickEvent(String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs);

    HashMap<String, String> getCurrentNavigationActivityParameter(Activity navigationActivity);

    void trackOtherPersonInfoEnter(String uid, String fromehtml);

    void trackCommonBundleEvent(String clickname, String clickpage, HashMap<String, String> extendMap, String eArgs);

    void trackH5CallUp(Uri data, int pagetype);
}
