package com.youku.weex.preload.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Data fetched ahead for weex pages, kept by page URL until the page takes it.
 */
public class PrefetchRepositoryImpl {
    private final ConcurrentHashMap<String, String> mData = new ConcurrentHashMap<>();

    public void save(String pageUrl, String data) {
        mData.put(pageUrl, data);
    }

    /** The data fetched for the page, removed from the store; null when none came. */
    public String take(String pageUrl) {
        return pageUrl == null ? null : mData.remove(pageUrl);
    }
}
