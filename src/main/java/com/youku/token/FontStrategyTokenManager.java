/*
 * Converts raw font tokens into integer sizes for the current device type. It uses the same rules
 * as the dimension manager and a lazily created shared instance that TokenStrategyManager fills.
 */
package com.youku.token;

import android.content.Context;

public class FontStrategyTokenManager extends StrategyTokenManagerFactory<Integer> {


    private final static int NOT_SUPPORT = -1;

    private static volatile FontStrategyTokenManager instance;

    public static FontStrategyTokenManager getInstance() {
        if (null == instance) {
            synchronized (FontStrategyTokenManager.class) {
                if (null == instance) {
                    instance = new FontStrategyTokenManager();
                }
            }
        }
        return instance;
    }


    @Override
    public Integer parseTokenRaw(Context context, StrategyTokenJavaBean raw) {

        int device_value = 0;
        if (raw.value != null && raw.value.get(getDeviceType()) != null) {
            String value = String.valueOf(raw.value.get(getDeviceType()).get("value"));
            if (value.contains("$")) {
                device_value = context.getResources().getDimensionPixelOffset(TokenUtil.getIdentifier(context, value.substring(1), "dimen"));
            } else if (value.contains("@")) {
                device_value = NOT_SUPPORT;
            } else {
                device_value = (TokenUtil.px2dip(context, Integer.parseInt(String.valueOf(raw.value.get(getDeviceType()).get("value")))));
            }
        }

        return device_value;
    }


}
