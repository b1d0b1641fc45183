/*
 * Routes both memory and disk cache keys through PhenixUtil.getCacheKey using Phenix's suggested
 * key and ignoring the path, so both caches get the same rewritten key. initPhenix installs it
 * only when custom cache keys are enabled.
 */
package com.youku.phone.phenix;

import com.draralor.utils.Logger;
import com.taobao.phenix.cache.CacheKeyInspector;
import com.taobao.phenix.common.UnitedLog;

public class YoukuCacheKeyInspector extends CacheKeyInspector {

    @Override
    public String inspectMemoryCacheKey(String path, String suggestKey) {
        if (Logger.DEBUG) {
            UnitedLog.d(PhenixUtil.TAG, "当前获取缓存key场景：Phenix.MemoryCacheKey");
        }
        return PhenixUtil.getInstance.getCacheKey(suggestKey);
    }

    @Override
    public String inspectDiskCacheKey(String path, String suggestKey) {
        if (Logger.DEBUG) {
            UnitedLog.d(PhenixUtil.TAG, "当前获取缓存key场景：Phenix.DiskCacheKey");
        }
        return PhenixUtil.getInstance.getCacheKey(suggestKey);
    }

}
