// Stand-in for com.ali.user.mobile.model.CommonDataCallback (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

import java.util.Map;

public interface CommonDataCallback {
    void onSuccess(Map<String, String> aData);

    void onFail(int aCode, String aMessage);
}
