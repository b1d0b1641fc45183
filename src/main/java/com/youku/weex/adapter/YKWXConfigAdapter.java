/*
 * Reads single config values from the OrangeConfig singleton, passing the caller's default
 * through. getConfigs returns null for any section and checkMode returns false for every mode, so
 * callers must handle both.
 */
package com.youku.weex.adapter;

import com.alibaba.aliweex.IConfigAdapter;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class YKWXConfigAdapter implements IConfigAdapter {
    @Override
    public String getConfig(String section, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(section, key, defaultValue);
    }

    @Override
    public Map<String, String> getConfigs(String section) {
        return null;
    }

    @Override
    public boolean checkMode(String mode) {
        return false;
    }
}
