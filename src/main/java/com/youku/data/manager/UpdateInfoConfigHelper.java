/*
 * Saves the given update config as JSON text under the "update_info" key of the "update_info"
 * preference file, or deletes that key when given null. The shared instance holds no state.
 */
package com.youku.data.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.youku.core.context.YoukuContext;

/**
 * Keeps the last app-update config from the init data ("update_info"); null removes it.
 */
public class UpdateInfoConfigHelper {
    private static final UpdateInfoConfigHelper sInstance = new UpdateInfoConfigHelper();

    public static UpdateInfoConfigHelper getInstance() {
        return sInstance;
    }

    public void saveUpdateInfo(JSONObject config) {
        Context context = YoukuContext.getApplicationContext();
        // Without an application context, nothing is written or removed and the call returns
        // quietly.
        if (context == null) {
            return;
        }
        if (config == null) {
            context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().remove("update_info").apply();
        } else {
            context.getSharedPreferences("update_info", Context.MODE_PRIVATE).edit().putString("update_info", config.toJSONString()).apply();
        }
    }
}
