package com.youku.vip.lib.config.model;

import com.youku.vip.lib.model.VipBaseModel;

import java.util.Map;

/**
 * One config namespace's values as stored locally.
 */
public class VipConfigModel extends VipBaseModel {
    private Map<String, String> configMap;

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }
}
