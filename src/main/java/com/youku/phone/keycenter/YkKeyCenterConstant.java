/*
 * Supplies fixed strings for outside services. Each getter takes no input and returns the same
 * literal on every call, so nothing here reads configuration or build flavor.
 */
package com.youku.phone.keycenter;

/**
 * The app's keys and ids for the outside services (app keys, sign-in app ids and secrets, pid).
 * This build has none of its own: each is a placeholder to be replaced by the real value.
 */
public class YkKeyCenterConstant {
    public static String getAlipayPid() {
        return "YOUR_ALIPAY_PID";
    }

    /**
     * Returns the algorithm name RSA, not a key.
     */
    public static String getAlipaySignType() {
        return "RSA";
    }

    public static String getAppNameCode() {
        return "YKLIVE";
    }

    public static String getAppidAlipay() {
        return "YOUR_ALIPAY_APP_ID";
    }

    public static String getAppidMm() {
        return "YOUR_WECHAT_APP_ID";
    }

    public static String getAppidQq() {
        return "YOUR_QQ_APP_ID";
    }

    public static String getAppidWeibo() {
        return "YOUR_WEIBO_APP_ID";
    }

    /**
     * Daily and release app keys come from separate getters; choosing between them is left to the
     * caller.
     */
    public static String getAppkeyDaily() {
        return "YOUR_DAILY_APP_KEY";
    }

    public static String getAppkeyRelease() {
        return "YOUR_APP_KEY";
    }

    /**
     * The passport app id and secret each have an online and a test getter, four in all.
     */
    public static String getDemoAppIdOnline() {
        return "YOUR_PASSPORT_APP_ID";
    }

    public static String getDemoAppIdTest() {
        return "YOUR_PASSPORT_TEST_APP_ID";
    }

    public static String getDemoAppSecretOnline() {
        return "YOUR_PASSPORT_APP_SECRET";
    }

    public static String getDemoAppSecretTest() {
        return "YOUR_PASSPORT_TEST_APP_SECRET";
    }

    public static String getHelpUrl() {
        return "http://127.0.0.1/help";
    }

    public static String getLoginSyncTestPage() {
        return "http://127.0.0.1/login_sync_test";
    }

    /**
     * Both QR prefixes end in "?", so a query string is appended directly; they differ only in
     * http versus https scheme.
     */
    public static String getQrcodePrefix() {
        return "http://127.0.0.1/qr?";
    }

    public static String getQrcodePrefix2() {
        return "https://127.0.0.1/qr?";
    }

    public static String getRSAPublishKeyTlog() {
        return "YOUR_TLOG_RSA_PUBLIC_KEY";
    }

    public static String getUpsCCodePlay() {
        return "YOUR_UPS_CCODE";
    }

    public static String getWeiboRedirectUrl() {
        return "http://127.0.0.1/weibo_redirect";
    }

    /**
     * The channel id and pid are returned as strings, not numbers.
     */
    public static String getWirelessChannelid() {
        return "YOUR_CHANNEL_ID";
    }

    public static String getWirelessPid() {
        return "YOUR_PID";
    }
}
