package com.youku.passport.libs;

/**
 * What the server recommends for the next login of this device.
 */
public class LoginArgument {
    public String loginType;
    public String ytid;
    public String displayName;
    public String portrait;
    public String loginMobile;
    public String maskMobile;
    public String authCode;
}
