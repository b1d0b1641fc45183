// Stand-in for com.ali.user.mobile.info.AppInfo (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.info;

/** Facts about the login SDK. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return "standin";
    }
}
