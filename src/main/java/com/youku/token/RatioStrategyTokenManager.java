/*
 * Singleton that parses a raw token into a Float for the current device type, taken from that
 * device type's "value" entry.
 */
package com.youku.token;

import android.content.Context;

/**
 * Tokens of type "foundation-ratio": a plain number per device type (0 when the device type has
 * none).
 */
public class RatioStrategyTokenManager extends StrategyTokenManagerFactory<Float> {

    /**
     * Volatile with the double check in getInstance, so a thread never sees a partly constructed
     * instance and the lock is taken only while instance is still null.
     */
    private static volatile RatioStrategyTokenManager instance;

    public static RatioStrategyTokenManager getInstance() {
        if (null == instance) {
            synchronized (RatioStrategyTokenManager.class) {
                if (null == instance) {
                    instance = new RatioStrategyTokenManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Float parseTokenRaw(Context context, StrategyTokenJavaBean raw) {
        if (raw.value != null && raw.value.get(getDeviceType()) != null) {
            // With value {"dev_phone": {"value": "1.5"}} and getDeviceType() giving "dev_phone",
            // this returns 1.5f; a device entry whose "value" is missing or not numeric makes
            // parseFloat throw NumberFormatException instead of returning 0.
            return Float.parseFloat(String.valueOf(raw.value.get(getDeviceType()).get("value")));
        }
        return 0f;
    }
}
