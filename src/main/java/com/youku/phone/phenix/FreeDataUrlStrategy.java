/*
 * Rewrites http image URLs by replacing a host that matches a remotely configured pair list with
 * its paired host, and exposes a cache-key flag from the same configuration. The constructor
 * starts both switches from SharedPreferences. onConfigUpdate then overwrites both the stored
 * copies and the live fields, and rebuilds the host map. modifyUrl reads the switch and the map,
 * building the map from the configuration when it is still null or empty.
 */
package com.youku.phone.phenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.draralor.utils.Logger;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.phenix.common.UnitedLog;
import com.youku.util.Globals;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registered as a listener for a single namespace, so onConfigUpdate fires when that namespace
 * changes.
 */
class FreeDataUrlStrategy implements OrangeConfigListenerV1 {
    private static final String TAG = "FreeDataUrl";
    private final static String ORANGE_NAME_SPACE = "free_image";
    private final static String ORANGE_IS_CUSTOM_CACHE_KEY_KEY = "saveCachePathOnly"; // 是否自定义缓存形式, 1(默认)为走APP自定义缓存key
    private final static String ORANGE_IS_FREE_DATA_KEY = "freedataSwitch"; // 是否走免流  1：默认走免流  0:禁止免流
    private final static String ORANGE_FREE_DOMAIN_MAP_KEY = "freedataDomainMap"; // 免流对应域名（Orange配置）key
    private final static String ORANGE_DEFAULT_FREE_DOMAIN_MAP_VAL = "r1.ykimg.com|m-yk.ykimg.com,ykimg.alicdn.com|m-ali.ykimg.com,g1.ykimg.com|m-yk.ykimg.com"; // 免流对应域名（Orange配置）默认值
    /**
     * Both flags start true here, but the constructor replaces them at once with persisted values,
     * which also default to "1" when nothing was stored.
     */
    private boolean isFreeData = true;
    private boolean isCustomCacheKey = true;
    /**
     * Null until the first config update or the first URL rewrite that needs it; it is only ever
     * replaced as a whole, never edited in place.
     */
    private Map<String, String> freeDomainMap; // 免流域名映射表

    /**
     * Local values are read before registering so modifyUrl has a working switch even if no update
     * arrives; any update delivered after registration then overrides them.
     */
    FreeDataUrlStrategy() {
        isFreeData = isFreeDataFromLocal();
        isCustomCacheKey = isCustomCacheKeyFromLocal();
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, this);
    }

    private boolean isFreeDataFromLocal() {
        SharedPreferences sp = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        String isFreeDataSwitch = sp.getString(ORANGE_IS_FREE_DATA_KEY, "1");
        // Only the exact string "1" enables the switch; "0", "true" or any other value disables
        // it.
        return "1".equals(isFreeDataSwitch);
    }

    private boolean isCustomCacheKeyFromLocal() {
        SharedPreferences sp = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        String isCustomCacheKey = sp.getString(ORANGE_IS_CUSTOM_CACHE_KEY_KEY, "1");
        return "1".equals(isCustomCacheKey);
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isFromLocal) {
        // Updates for any other namespace are ignored.
        if (namespace.equals(ORANGE_NAME_SPACE)) {
            Map<String, String> result = OrangeConfig.getInstance().getConfigs(ORANGE_NAME_SPACE);
            String isCustomCacheKey = result.get(ORANGE_IS_CUSTOM_CACHE_KEY_KEY);
            String isFreeDataSwitch = result.get(ORANGE_IS_FREE_DATA_KEY);
            SharedPreferences sp = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Persisting the raw strings lets the next construction start from the last values
            // received, before a new update arrives.
            editor.putString(ORANGE_IS_CUSTOM_CACHE_KEY_KEY, isCustomCacheKey);
            editor.putString(ORANGE_IS_FREE_DATA_KEY, isFreeDataSwitch);
            editor.apply();

            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, ">>>>>>>>>> 触发Orange更新事件 <<<<<<<<<<<");
                Logger.d(TAG, "ORANGE_IS_CUSTOM_CACHE_KEY_KEY: " + isCustomCacheKey);
                Logger.d(TAG, "ORANGE_IS_FREE_DATA_KEY: " + isFreeDataSwitch);
            }
            // A key missing from the update yields null here, which turns the flag off for this
            // session.
            this.isCustomCacheKey = "1".equals(isCustomCacheKey); // 如果为1就是自定义路径, 0就是使用系统默认的
            isFreeData = "1".equals(isFreeDataSwitch); // 是否免流以服务器返回为准
            // Rebuilt here so a changed pair list takes effect on the next rewrite instead of
            // waiting for the lazy load in modifyUrl.
            freeDomainMap = getFreeDataDomainMap(); // 当改变策略时立即更改一遍域名映射表
        }
    }

    /**
     * 从Orange下发的配置中读取免流域名映射表
     * 域名之间用,号分割
     */
    private Map<String, String> getFreeDataDomainMap() {
        Map<String, String> map = new HashMap<>();
        // The built-in pair list is passed as the default argument, used when the key has no
        // configured value.
        String orangeConfig = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_FREE_DOMAIN_MAP_KEY, ORANGE_DEFAULT_FREE_DOMAIN_MAP_VAL);
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, "Orange下发配置: " + orangeConfig);
        }
        if (!TextUtils.isEmpty(orangeConfig)) {
            String[] domainPairs = orangeConfig.split(",");
            if (domainPairs.length > 0) {
                for (String items : domainPairs) {
                    if (!TextUtils.isEmpty(items)) {
                        // Pairs are split on commas and each pair on a literal pipe, escaped
                        // because split takes a regex. Example: "a|b,c|d,e,|f" gives {a=b, c=d},
                        // since "e" has one part and "|f" has an empty source; split drops
                        // trailing empty strings, so "g|" also has one part and is skipped.
                        String[] domains = items.split("\\|"); // 一组中普通域名和免流域名通过 | 连接
                        if (domains.length > 1) {
                            if (!TextUtils.isEmpty(domains[0]) && !TextUtils.isEmpty(domains[1])) {
                                // A repeated source host keeps the last target, because put
                                // overwrites the earlier entry.
                                map.put(domains[0], domains[1]);
                                if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                                    Logger.d(TAG, "域名对: " + domains[0] + " -> " + domains[1]);
                                }
                            }
                        }
                    }
                }
            }
        }
        // May be empty but is never null.
        return map;
    }

    /**
     * Returns the input unchanged when the switch is off, the URL is empty, it doesn't start with
     * "http", the extracted host is empty or no source matches; otherwise the first matching
     * target replaces the host.
     */
    String modifyUrl(String url) {
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, " -------- 开始免流适配，原始url：" + url);
        }

        if (!isFreeData) { // 免流开关未打开，返回原始url
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "免流开关已关闭，终止免流适配");
            }
        } else if (TextUtils.isEmpty(url)) { // 本身图片url为空
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "原始url为空，终止免流适配");
            }
        } else if (!url.startsWith("http")) {
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "非网络请求的url直接返回, 不参与任何处理");
            }
        } else { // 图片url合法，并且免流开关打开
            String domain = PhenixUtil.getInstance.getDomainFromUrl(url);
            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, "原始图片Url域名为：" + domain);
            }

            if (TextUtils.isEmpty(domain)) { // 如果域名为空，终止免流适配
                if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                    Logger.d(TAG, "域名为空，终止免流适配");
                }
            } else {
                if (freeDomainMap == null || freeDomainMap.isEmpty()) {
                    // An empty map is rebuilt on every call, so a configuration with no usable
                    // pairs means a config read and parse for each URL.
                    freeDomainMap = getFreeDataDomainMap(); // 重新获取下最新的映射表
                }
                if (!freeDomainMap.isEmpty()) {
                    Iterator<String> iterator = freeDomainMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String origin = iterator.next();
                        // Matching is substring containment, not equality: source "b.c" matches
                        // host "a.b.c". HashMap iteration order is unspecified, so when several
                        // sources are contained in the host, which target is used is not fixed.
                        if (domain.contains(origin)) { // 域名包含即可认为命中了，只使用第一个命中的映射
                            // String.replace swaps every occurrence of the host text in the URL,
                            // so a path or query that repeats the host text is rewritten too.
                            url = url.replace(domain, freeDomainMap.get(origin)); // 直接替换原始域名
                            break;
                        }
                    }
                } else {
                    if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                        Logger.d(TAG, "服务器下发的域名映射表为空，终止免流适配");
                    }
                }
            }
        }

        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, " -------- 最终免流url：" + url);
        }
        return url;
    }

    /**
     * Reflects the last "saveCachePathOnly" value seen, true only for "1".
     */
    boolean isCustomCacheKey() {
        return isCustomCacheKey;
    }
}
