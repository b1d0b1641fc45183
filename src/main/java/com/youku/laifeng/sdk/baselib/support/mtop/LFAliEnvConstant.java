/*
 * Integer codes for three environments: online 0, prepare 1, test 2.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

public class LFAliEnvConstant {
    public static final int ALI_ENV_ONLINE = 0;
    public static final int ALI_ENV_PREPARE = 1;
    public static final int ALI_ENV_TEST = 2;
}
