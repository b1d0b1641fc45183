package com.youku.config;

/**
 * App-wide values: the server environment (0 online, 1 pre-release, 2 test), the app version,
 * GUID and user agent, and a few state flags.
 */
public class YoukuConfig {
    public static final int ENV_ONLINE = 0;
    public static final int ENV_PREVIEW = 1;
    public static final int ENV_TEST = 2;

    public static int envType = ENV_ONLINE;
    public static String GUID = "";
    public static String versionName = "";
    public static int versionCode = 0;
    public static String User_Agent = "";
    public static int latestSubscribeType = 0;
    public static boolean isVipUserTemp = false;
    public static boolean isPushMode = false;
    public static boolean isH5Mode = false;
    public static boolean isHighEnd = false;

    public static int getEnvType() {
        return envType;
    }

    public static void setEnvType(int type) {
        envType = type;
    }
}
