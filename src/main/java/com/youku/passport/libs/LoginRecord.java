package com.youku.passport.libs;

/**
 * The last login of this device: its way (tlsite) and time.
 */
public class LoginRecord {
    public String loginType;
    public long loginTime;
}
