/*
 * Thin static front for EnvConfig: each getter and setter forwards to the matching EnvConfig call,
 * and this class holds no state of its own.
 */
package com.youku.laifeng.baselib.support.storagedata;

import com.youku.youkulive.utils.EnvConfig;

public class SettingConfig {

    // 环境模式：0 线上，1 预发，2 测试
    public static boolean isTestEnv() {
        // Each of the three checks reads the mode afresh through getAliEnv, so a mode outside 0 to
        // 2 makes all three return false.
        return getAliEnv() == 2;
    }

    public static boolean isPreEnv() {
        return getAliEnv() == 1;
    }

    public static boolean isOnlineEnv() {
        return getAliEnv() == 0;
    }

    public static boolean isDaily() {
        return EnvConfig.isDaily();
    }

    public static boolean isHttp() {
        return EnvConfig.isHttp();
    }

    public static void setHttp(boolean isSetHttp) {
        EnvConfig.setHttp(isSetHttp);
    }

    public static boolean isUseMtop() {
        return EnvConfig.isUseMtop();
    }

    public static int getAliEnv() {
        return EnvConfig.getEnvMode();
    }

    public static void setAliEnv(int mode) {
        EnvConfig.setEnvMode(mode);
    }

    public static boolean showMtopApi() {
        return EnvConfig.showMtopApi();
    }

    public static void setShowMtopApi(boolean isShow) {
        EnvConfig.setShowMtopApi(isShow);
    }
}
