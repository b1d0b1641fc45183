// Stand-in for com.ali.user.mobile.model.CommonCallback (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

public interface CommonCallback {
    void onSuccess();

    void onFail(int aCode, String aMessage);
}
