// Stand-in for com.ali.user.mobile.login.model.AppLaunchInfo (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.model;

public class AppLaunchInfo {
    public String leadPicUrl;
}
