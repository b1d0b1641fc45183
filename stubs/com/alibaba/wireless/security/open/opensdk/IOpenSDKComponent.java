// Stand-in for the security guard's open id decoder.
package com.alibaba.wireless.security.open.opensdk;

import com.alibaba.wireless.security.open.SecException;

public interface IOpenSDKComponent {
    int OPEN_BIZ_UID = 1;

    long analyzeOpenId(String openId, String appIdKey, String saltKey, int bizType, String extra) throws SecException;
}
