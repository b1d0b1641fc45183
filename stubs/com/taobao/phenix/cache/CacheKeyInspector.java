// Stand-in for com.taobao.phenix.cache.CacheKeyInspector (Phenix image loader): lets the app choose the cache key of an image
package com.taobao.phenix.cache;

public abstract class CacheKeyInspector {
    public abstract String inspectMemoryCacheKey(String path, String suggestKey);

    public abstract String inspectDiskCacheKey(String path, String suggestKey);
}
