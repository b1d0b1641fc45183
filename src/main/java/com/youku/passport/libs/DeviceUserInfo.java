package com.youku.passport.libs;

/**
 * The account last used on this device, as the server knows it.
 */
public class DeviceUserInfo {
    public String ytid;
    public String nickname;
    public String portrait;
}
