package com.youku.vip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Saved membership settings: the global config, when it was saved and when it was last asked for, and the user the
 * requests are made for.
 */
public class VipSettingUtil {
    private static final String SETTING_NAME = "vip_setting";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CONFIG_DATA = "config_data";
    private static final String KEY_CONFIG_TIME = "config_time";
    private static final String KEY_REQUEST_CONFIG_TIME = "request_config_time";

    private static volatile VipSettingUtil mInstance;

    public static VipSettingUtil getInstance() {
        if (mInstance == null) {
            synchronized (VipSettingUtil.class) {
                if (mInstance == null) {
                    mInstance = new VipSettingUtil();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return RuntimeVariables.androidApplication.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public void saveConfigData(JSONObject config) {
        prefs().edit().putString(KEY_CONFIG_DATA, config == null ? null : config.toJSONString()).apply();
    }

    public JSONObject getConfigData() {
        String config = prefs().getString(KEY_CONFIG_DATA, null);
        return config == null ? null : JSON.parseObject(config);
    }

    public void saveConfigTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    public long getConfigTime() {
        return prefs().getLong(KEY_CONFIG_TIME, 0L);
    }

    public void saveRequestConfigTime(long time) {
        prefs().edit().putLong(KEY_REQUEST_CONFIG_TIME, time).apply();
    }

    public long getRequestConfigTime() {
        return prefs().getLong(KEY_REQUEST_CONFIG_TIME, 0L);
    }

    public void removeRequestConfigTime() {
        prefs().edit().remove(KEY_REQUEST_CONFIG_TIME).apply();
    }
}
