package com.youku.usercenter.passport;

/**
 * Server environment the passport SDK talks to. Its HTTP address comes from the setting
 * "passport.server" (this machine by default).
 */
public enum Domain {
    DOMAIN_ONLINE, DOMAIN_PRE, DOMAIN_TEST, DOMAIN_TRUNK;

    public String getUrl() {
        return System.getProperty("passport.server", "http://127.0.0.1:8080");
    }
}
