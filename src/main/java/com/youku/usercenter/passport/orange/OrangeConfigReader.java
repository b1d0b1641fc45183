package com.youku.usercenter.passport.orange;

import com.taobao.orange.OrangeConfig;

/**
 * Reads the passport's remote config (Orange namespace "passport").
 */
public final class OrangeConfigReader {
    public static final String NAMESPACE = "passport";

    public static String getString(String aKey) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, aKey, null);
    }
}
