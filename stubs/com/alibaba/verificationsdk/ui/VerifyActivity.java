// Stand-in for the slider/captcha verification SDK (com.alibaba.verificationsdk, not served). There is no
// verification service here: every check answers "not passed, cancelled" at once.
package com.alibaba.verificationsdk.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VerifyActivity {

    public static void startSimpleVerifyUI(Context aContext, VerifyType aType, String aScene, Object aExtra, IActivityCallback aCallback) {
        if (aCallback != null) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("errorCode", "cancel");
            aCallback.onResult(0, result);
        }
    }

    public static void finishVerifyUI() {
    }
}
