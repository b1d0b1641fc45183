package com.youku.middlewareservice.provider.config;

/**
 * What OnePCacheProviderProxy hands its calls to.
 */
public interface OnePCacheProvider {
    String getCache(String url);
}
