package com.youku.laifeng.lib.weex.utils;

import com.youku.youkulive.utils.EnvConfig;

import java.util.Map;

/**
 * Tells a weex page which server environment the app uses ("lfenv": prod, pre or daily).
 */
public class WeexNetworkEnvHelper {

    /** Mode 0 maps to prod, 1 to pre and 2 to daily; any other mode leaves "lfenv" unset. */
    public static void setNetworkEnv(Map<String, Object> options) {
        if (options == null) {
            return;
        }
        switch (EnvConfig.getEnvMode()) {
            case EnvConfig.ENV_ONLINE:
                options.put("lfenv", "prod");
                break;
            case EnvConfig.ENV_PREPARE:
                options.put("lfenv", "pre");
                break;
            case EnvConfig.ENV_TEST:
                options.put("lfenv", "daily");
                break;
        }
    }
}
