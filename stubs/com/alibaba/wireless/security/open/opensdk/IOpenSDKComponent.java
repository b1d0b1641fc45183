// Stand-in for com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.opensdk;

public interface IOpenSDKComponent {
    int OPEN_BIZ_UID = 1;

    long analyzeOpenId(String openId, String appIdKey, String saltKey, int bizType, String extra) throws Exception;
}
