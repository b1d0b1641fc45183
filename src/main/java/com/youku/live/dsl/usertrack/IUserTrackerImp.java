/*
 * Forwards page tracking to two analytics entry points: page names and page properties go to the
 * default UTAnalytics tracker, while skip, appear-without-skip, disappear, clicks and custom
 * events go to static AnalyticsAgent methods. Several setters and pageAppear have empty bodies, so
 * getLastClickParams reports what AnalyticsAgent holds, not what setLastClickParams received.
 */
package com.youku.live.dsl.usertrack;

import android.net.Uri;

import com.ut.mini.UTAnalytics;
import com.youku.analytics.AnalyticsAgent;

import java.util.Map;

public class IUserTrackerImp implements IUserTracker {

    @Override
    public void updatePageName(Object obj, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(obj, pageName);
    }

    @Override
    public void setLastClickParams(Map<String, String> map) {
    }

    @Override
    public Map<String, String> getLastClickParams() {
        // Nothing is stored in this class; the map comes straight from AnalyticsAgent on each
        // call.
        return AnalyticsAgent.getLastControlArgsMap();
    }

    @Override
    public void updateNextPageUtParam(Map<String, String> args) {

    }

    @Override
    public void updateNextPageUtParam(String url) {

    }

    @Override
    public void updatePageUrl(Object obj, Uri uri) {

    }

    @Override
    public void skipPage(Object obj) {
        // AnalyticsAgent receives obj as the page object.
        AnalyticsAgent.skipPage(obj);
    }

    @Override
    public void updatePageProperties(Object obj, Map<String, String> map) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, map);
    }

    @Override
    public void pageAppear(Object obj) {

    }

    @Override
    public void pageAppearDonotSkip(Object obj) {

        AnalyticsAgent.pageAppearDonotSkip(obj);
    }

    @Override
    public void pageDisAppear(Object obj) {
        AnalyticsAgent.pageDisAppear(obj);
    }

    @Override
    public void track4Click(String eventName, String page, Map<String, String> articalsgrs) {
        // The click's argument map is handed on unchanged.
        AnalyticsAgent.utControlClick(eventName, page, articalsgrs);
    }

    @Override
    public void track4Show(String eventName, String page, Map<String, String> trackViews) {
        // Shows become custom events with the fixed type 2201, the page in the position
        // trackCustom uses for val, and empty strings for arg1 and source.
        AnalyticsAgent.utCustomEvent(eventName, 2201, page, "", "", trackViews);
    }

    @Override
    public void trackCustom(String eventId, int eventType, String val, String arg1, String soucrce, Map<String, String> map) {
        AnalyticsAgent.utCustomEvent(eventId, eventType, val, arg1, soucrce, map);
    }

    @Override
    public void track4Click(String eventId, String eventName, String... directUtparams) {

    }

    @Override
    public void trackCustom(String eventId, String eventName, Map<String, String> map) {
        // Uses the fixed event type 19999, with eventName in the val position and empty arg1 and
        // source.
        AnalyticsAgent.utCustomEvent(eventId, 19999, eventName, "", "", map);
    }

}
