/*
 * Reads grouped key-value settings from OrangeConfig and keeps a copy of each group through
 * VipConfigSetting, so that reads can fall back to it. Every remote map read stores the group's
 * non-empty map as the new copy. Every update delivered to a listener registered here also stores
 * the group's map before the caller is told. getConfig and getConfigs try the remote values first
 * and turn to the stored copy on a miss. The map getters never return null.
 */
package com.youku.vip.lib.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.vip.lib.appcompat.VipAbstractManager;
import com.youku.vip.lib.config.listener.VipConfigListener;
import com.youku.vip.lib.config.model.VipConfigModel;
import com.youku.vip.lib.config.setting.VipConfigSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared single instance whose init and release do nothing.
 */
public class VipConfigManager extends VipAbstractManager {

    private static VipConfigManager mInstance;
    private static final Object mLock = new Object();

    /**
     * Built lazily on the first call, inside mLock, so only one instance is created.
     */
    public static VipConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VipConfigManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    /**
     * The wrapper fetches the full map of the updated namespace and stores it before forwarding
     * the event, so the stored copy is current when the caller's listener runs. With a null
     * listener the copy is still saved.
     */
    public void registerConfigListener(String[] namespaces, final VipConfigListener listener) {
        OrangeConfig.getInstance().registerListener(namespaces, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                Map<String, String> map = OrangeConfig.getInstance().getConfigs(namespace);
                VipConfigSetting.getInstance().saveConfigSetting(namespace, map);
                if (listener != null) {
                    listener.onConfigUpdate(namespace, fromCache);
                }
            }
        });
    }


    public void unRegisterConfigListener(String[] namespaces) {
        OrangeConfig.getInstance().unregisterListener(namespaces);
    }

    /**
     * A remote result equal to defaultValue is treated as a miss, and the stored copy is read
     * instead. Example: with default "0", remote "0" and stored "5", the result is "5". A missing
     * or whitespace-only stored value falls back to defaultValue. If anything throws, a blank
     * result is replaced by defaultValue.
     */
    public String getConfig(String groupName, String key, String defaultValue) {
        String result = null;
        try {
            result = getConfigFromCache(groupName, key, defaultValue);
            if (defaultValue == null || (null != defaultValue && defaultValue.equals(result))) {
                result = getConfigFromLocal(groupName, key, defaultValue);
                if (null == result || TextUtils.isEmpty(result.trim())) {
                    result = defaultValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null == result || TextUtils.isEmpty(result.trim())) {
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * An empty remote map, not only a null one, falls back to the stored copy. Any result that is
     * still missing becomes a fresh empty map.
     */
    public Map<String, String> getConfigs(String groupName) {
        Map<String, String> configs = getConfigsFromCache(groupName);
        if (configs == null || configs.isEmpty()) {
            configs = getConfigsFromLocal(groupName);
        }
        if (configs == null) {
            configs = new HashMap<>();
        }
        return configs;
    }

    public String getConfigFromCache(String groupName, String key, String defaultValue) {
        String result = defaultValue;
        try {
            // Called only for its side effect: it refreshes the stored copy of the whole group
            // before the single key is read.
            getConfigsFromCache(groupName);
            // If this throws, the caller gets defaultValue, which was set first.
            result = OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty map rather than null when the read throws or yields nothing.
     */
    public Map<String, String> getConfigsFromCache(String groupName) {
        Map<String, String> configs = null;
        try {
            configs = OrangeConfig.getInstance().getConfigs(groupName);
            // Every non-empty remote read overwrites the stored copy. A null or empty map is not
            // stored, so the earlier copy stays.
            if (configs != null && !configs.isEmpty()) {
                VipConfigSetting.getInstance().saveConfigSetting(groupName, configs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configs == null) {
            configs = new HashMap<>();
        }
        return configs;
    }


    /**
     * Reads one key from the stored copy. A missing copy, a missing key or a whitespace-only value
     * yields defaultValue.
     */
    public String getConfigFromLocal(String groupName, String key, String defaultValue) {
        String result = defaultValue;
        try {
            VipConfigModel configSetting = VipConfigSetting.getInstance().getConfigSetting(groupName);
            if (configSetting != null && configSetting.getConfigMap() != null) {
                result = configSetting.getConfigMap().get(key);
                if (null == result || TextUtils.isEmpty(result.trim())) {
                    result = defaultValue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null == result || TextUtils.isEmpty(result.trim())) {
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * Always returns a non-null map. When no copy is stored, or its map is null, a new empty map
     * is returned and is not saved.
     */
    public Map<String, String> getConfigsFromLocal(String groupName) {
        Map<String, String> result;
        VipConfigModel configSetting = null;
        try {
            configSetting = VipConfigSetting.getInstance().getConfigSetting(groupName);
            if (configSetting == null) {
                configSetting = new VipConfigModel();
                configSetting.setConfigMap(new HashMap<String, String>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configSetting == null) {
            configSetting = new VipConfigModel();
        }
        if (configSetting.getConfigMap() == null) {
            configSetting.setConfigMap(new HashMap<String, String>());
        }
        result = configSetting.getConfigMap();
        return result;
    }

}
