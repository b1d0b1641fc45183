/*
 * Reads the use_alix_encoder switch from the android_mediasdk_params namespace through
 * OrangeConfig.
 */
package com.youku.ykmediasdk.orange;

import com.taobao.orange.OrangeConfig;

public class YKMOrange {
    //orange settings
    public static final String NAMESPACE = "android_mediasdk_params";
    public static final String USE_ALIX_ENCODER = "use_alix_encoder";

    public static boolean isAlixEncoderEnabled() {

        String enable = OrangeConfig.getInstance().getConfig(NAMESPACE, USE_ALIX_ENCODER, "");
        // Accepts "true" in any case, or "1"; anything else, including the empty default for an
        // unset key, gives false.
        return enable.equalsIgnoreCase("true") || enable.equalsIgnoreCase("1");
    }
}
