/*
 * Persists one VipConfigModel per config group under a key built from the group name. It uses
 * VipAbstractSetting storage opened with the application object from RuntimeVariables and a fixed
 * setting name.
 */
package com.youku.vip.lib.config.setting;

import android.content.Context;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.youku.vip.lib.appcompat.VipAbstractSetting;
import com.youku.vip.lib.config.model.VipConfigModel;

import java.util.Map;

public class VipConfigSetting extends VipAbstractSetting {

    private static VipConfigSetting mInstance;
    private static Object mLock = new Object();
    private static final String VIP_CONFIG_SETTING_NAME = "vip_config_setting_name";
    private static final String VIP_CONFIG_SETTING = "VIP_CONFIG_SETTING";


    public static VipConfigSetting getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VipConfigSetting(RuntimeVariables.androidApplication, VIP_CONFIG_SETTING_NAME);
                }
            }
        }
        return mInstance;
    }

    private VipConfigSetting(Context context, String settingFileName) {
        super(context, settingFileName);
    }


    /**
     * Group "home" maps to the key "VIP_CONFIG_SETTING_home". All groups share one key space, so
     * equal group names share one entry.
     */
    private String getConfigKey(String groupName) {
        return VIP_CONFIG_SETTING + "_" + groupName;
    }


    /**
     * Returns whatever getModel yields for the group's key.
     */
    public VipConfigModel getConfigSetting(String groupName) {
        return getModel(getConfigKey(groupName), VipConfigModel.class);
    }


    /**
     * A null map is ignored and leaves the stored model in place. Otherwise a new model wrapping
     * the map replaces the group's entry.
     */
    public void saveConfigSetting(String groupName, Map<String, String> map) {
        if (map != null) {
            VipConfigModel configModel = new VipConfigModel();
            configModel.setConfigMap(map);
            putModel(getConfigKey(groupName), configModel);
        }
    }

}
