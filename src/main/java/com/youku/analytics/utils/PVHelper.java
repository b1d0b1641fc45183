/*
 * A single shared set of pages whose automatic page view is skipped. Pages are held as weak keys,
 * so an entry disappears once its page object is garbage-collected.
 */
package com.youku.analytics.utils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pages whose automatic page view is skipped (AnalyticsAgent.ignorePage).
 */
public class PVHelper {
    private static final PVHelper sInstance = new PVHelper();
    /**
     * The map is synchronized so pages can be added and checked from different threads. Keys match
     * by equals and hashCode.
     */
    private final Map<Object, Boolean> mSkipPages = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());

    public static PVHelper getInstance() {
        return sInstance;
    }

    public void addSkipPage(Object page) {
        // A null page is ignored here, and isSkipPage returns false for null.
        if (page != null) {
            mSkipPages.put(page, Boolean.TRUE);
        }
    }

    public boolean isSkipPage(Object page) {
        return page != null && mSkipPages.containsKey(page);
    }
}
