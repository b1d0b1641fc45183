// Stand-in for the slider/captcha verification SDK (com.alibaba.verificationsdk, not served): its result callback.
package com.alibaba.verificationsdk.ui;

import java.util.Map;

public interface IActivityCallback {
    /** 1: passed (the map holds "sessionID"); 0: not passed (the map holds "errorCode"). */
    void onResult(int aResultCode, Map<String, String> aMap);

    void onNotifyBackPressed();
}
