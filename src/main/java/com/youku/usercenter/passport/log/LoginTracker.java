package com.youku.usercenter.passport.log;

import java.util.HashMap;

/**
 * Tracks the outcome of a login by its way (tlsite).
 */
public class LoginTracker {
    public static void track(String aLoginType, String aResult) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("loginType", aLoginType);
        args.put("result", aResult);
        UTTracker.trackCustomEvent("page_loginpassport", "YKLoginResult", args);
    }
}
