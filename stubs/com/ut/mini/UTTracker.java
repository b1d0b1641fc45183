// Stand-in for the UT tracker: pages, properties and hits are kept in memory and every event sent is written as a
// log line (tag "UTAnalytics", the event's fields as JSON) so it can be read back.
package com.ut.mini;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    public static final String LOG_TAG = "UTAnalytics";

    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private Object currentPage;

    public synchronized void send(Map<String, String> hit) {
        if (hit == null) return;
        Map<String, String> event = new HashMap<>(globalProperties);
        event.putAll(hit);
        Log.i(LOG_TAG, JSON.toJSONString(event));
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key != null) globalProperties.put(key, value);
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    public synchronized void pageAppear(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null) return;
        currentPage = page;
        if (pageName != null) pageNames.put(page, pageName);
        if (!nextPageProperties.isEmpty()) {
            props(page).putAll(nextPageProperties);
            nextPageProperties.clear();
        }
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, null);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    /** Sends the page event (2001) of the page that is left, with its name and properties. */
    public synchronized void pageDisAppear(Object page) {
        if (page == null || page != currentPage) return;
        currentPage = null;
        Map<String, String> event = new HashMap<>(props(page));
        event.put("PAGE", pageName(page));
        event.put("EVENTID", "2001");
        send(event);
    }

    public synchronized void skipPage(Object page) {
        if (page == currentPage) currentPage = null;
    }

    /** Page-back detection belongs to UT's automatic page tracking, which is off here. */
    public void skipNextPageBack() {
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        return page == null ? null : new HashMap<>(props(page));
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null) pageNames.put(page, pageName);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) props(page).putAll(properties);
    }

    public synchronized void updatePageUtparam(Object page, String utparam) {
        if (page != null) props(page).put("utparam-cnt", utparam);
    }

    public synchronized void updatePageStatus(Object page, UTPageStatus status) {
        if (page != null && status != null) props(page).put("_status", status.name());
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) nextPageProperties.putAll(properties);
    }

    public synchronized void updateNextPageUtparam(String utparam) {
        nextPageProperties.put("utparam-url", utparam);
    }

    /** Exposure tracking of views needs the UT view walker; exposure calls are accepted and nothing is counted. */
    public void setExposureTag(View view, String block, String viewId, Map<String, String> args) {
    }

    public void refreshExposureData() {
    }

    public void refreshExposureData(String block) {
    }

    public void refreshExposureDataByViewId(String block, String viewId) {
    }

    public void commitExposureData() {
    }

    public void setCommitImmediatelyExposureBlock(String block) {
    }

    String currentPageName() {
        return currentPage == null ? null : pageName(currentPage);
    }

    private String pageName(Object page) {
        String name = pageNames.get(page);
        return name != null ? name : page.getClass().getSimpleName();
    }

    private Map<String, String> props(Object page) {
        Map<String, String> p = pageProperties.get(page);
        if (p == null) pageProperties.put(page, p = new HashMap<>());
        return p;
    }
}
