package com.youku.messagecenter.util;

/**
 * Addresses of the message center's HTTP calls. The host is the message server's, or the one the
 * setting "messagecenter.host" names (a test points it at this machine).
 */
public class URLContainer {
    public static String mPid;
    private static boolean sDebug;
    private static String sHost;

    private static final String OFFICIAL_MSG_DOMAIN = "http://mobilemsg.video.example";
    private static final String TEST_MSG_DOMAIN = "http://mobilemsg-test.video.example";

    public static void init() {
        sHost = System.getProperty("messagecenter.host", sDebug ? TEST_MSG_DOMAIN : OFFICIAL_MSG_DOMAIN);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
        init();
    }

    private static String host() {
        if (sHost == null) {
            init();
        }
        return sHost;
    }

    public static String getMessageSwitchUpdateUrl(String msgAccountId) {
        return host() + "/msg/switch/update?msgAccountId=" + msgAccountId + "&pid=" + mPid;
    }

    public static String getMessageDeleteItemUrl(String msgAccountId) {
        return host() + "/msg/item/delete?msgAccountId=" + msgAccountId + "&pid=" + mPid;
    }
}
