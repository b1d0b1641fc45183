/*
 * Stores developer environment switches in shared preferences and reads them back with defaults.
 * The environment mode defaults to online, while the MTOP API display switch and the HTTP switch
 * default to whether the app is a debug build.
 */
package com.youku.youkulive.utils;

/**
 * 用于配置网络环境的辅助类
 */
public class EnvConfig {

    /**
     * 0：线上
     * 1：预发
     * 2：日常
     */
    private static final String KEY_ENV_MODE = "env_mode";
    private static final String KEY_SHOW_MTOP_API = "show_mtop_api";
    private static final String KEY_IS_HTTP = "is_http";

    public static final int ENV_ONLINE = 0;
    public static final int ENV_PREPARE = 1;
    public static final int ENV_TEST = 2;

    public static int getEnvMode() {
        // The cast assumes the stored value is an Integer, as setEnvMode writes it.
        return (Integer) SharedPreferenceUtil.getInstance().getSharedPreference(KEY_ENV_MODE, ENV_ONLINE);
    }

    public static void setEnvMode(int mode) {
        SharedPreferenceUtil.getInstance().put(KEY_ENV_MODE, mode);
    }

    public static boolean showMtopApi() {
        return (Boolean) SharedPreferenceUtil.getInstance().getSharedPreference(KEY_SHOW_MTOP_API, DebugHelp
                .isDebugBuild());
    }

    public static void setShowMtopApi(boolean isShow) {
        SharedPreferenceUtil.getInstance().put(KEY_SHOW_MTOP_API, isShow);
    }

    public static boolean isHttp() {
        return (Boolean) SharedPreferenceUtil.getInstance().getSharedPreference(KEY_IS_HTTP, DebugHelp
                .isDebugBuild());
    }

    public static void setHttp(boolean isHttp) {
        SharedPreferenceUtil.getInstance().put(KEY_IS_HTTP, isHttp);
    }

    /**
     * Test mode counts only in a debug build, so a stored mode of 2 has no effect in a release
     * build.
     */
    public static boolean isDaily() {
        return DebugHelp.isDebugBuild() && ENV_TEST == getEnvMode();
    }




    /**
     * Returns true in every case; no stored setting is read.
     */
    public static boolean isUseMtop() {
        boolean isUseMtop = true;


        return isUseMtop;
    }

}
