/*
 * Converts raw dimension tokens into integers for the current device type, through a lazily
 * created shared instance that TokenStrategyManager fills.
 */
package com.youku.token;

import android.content.Context;

public class DimenStrategyTokenManager extends StrategyTokenManagerFactory<Integer> {


    private final static int NOT_SUPPORT = -1;

    private static volatile DimenStrategyTokenManager instance;

    public static DimenStrategyTokenManager getInstance() {
        if (null == instance) {
            synchronized (DimenStrategyTokenManager.class) {
                if (null == instance) {
                    instance = new DimenStrategyTokenManager();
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
                device_value = TokenUtil.px2dip(context, Integer.parseInt(String.valueOf(raw.value.get(getDeviceType()).get("value"))));
            }
        }
        return device_value;
    }


}
