package com.youku.usercenter.passport.remote;

/**
 * Server environment chosen by the app when it configures the passport.
 */
public enum Domain {
    DOMAIN_ONLINE, DOMAIN_PRE, DOMAIN_TEST, DOMAIN_TRUNK
}
