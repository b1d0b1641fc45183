/*
 * Turns raw color tokens into ColorToken objects for the current device type, through one lazily
 * created shared instance. Tokens arrive through addToken while TokenStrategyManager loads its
 * resource. Each getToken call then builds a new ColorToken.
 */
package com.youku.token;

import android.content.Context;
import android.graphics.Color;

class ColorStrategyTokenManager extends StrategyTokenManagerFactory<ColorStrategyTokenManager.ColorToken> {


    private final static int NOT_SUPPORT = -1;

    private static volatile ColorStrategyTokenManager instance;

    public static ColorStrategyTokenManager getInstance() {
        if (null == instance) {
            synchronized (ColorStrategyTokenManager.class) {
                if (null == instance) {
                    instance = new ColorStrategyTokenManager();
                }
            }
        }
        return instance;
    }


    @Override
    public ColorToken parseTokenRaw(Context context, StrategyTokenJavaBean raw) {
        return new ColorToken(context, raw);

    }


    public class ColorToken {

        public String token;
        public int device_value;

        /**
         * The value string stored for the device decides the result. One containing "$" yields 0,
         * and one containing "@" yields NOT_SUPPORT (-1). Any other string goes to
         * Color.parseColor, which throws on text it cannot parse. With no entry for the device,
         * device_value stays 0.
         */
        public ColorToken(Context context, StrategyTokenJavaBean raw) {
            token = raw.token;
            if (raw.value != null && raw.value.get(getDeviceType()) != null) {
                String value = String.valueOf(raw.value.get(getDeviceType()).get("value"));
                if (value.contains("$")) {
                    device_value = 0;
                } else if (value.contains("@")) {
                    device_value = NOT_SUPPORT;
                } else {
                    device_value = Color.parseColor(value);
                }
            }
        }

    }


}
