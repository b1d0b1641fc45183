package com.youku.messagecenter.util;

/**
 * Addresses of the message center's HTTP calls, on the host the setting "messagecenter.host" names
 * (by default this machine, for the official server and the debug one alike).
 */
public class URLContainer {
    public static String mPid;
    private static String sHost;

    public static void init() {
        sHost = System.getProperty("messagecenter.host", "http://127.0.0.1:8080");
    }

    public static void setDebug(boolean debug) {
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
