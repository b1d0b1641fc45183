// Stand-in for com.ali.user.mobile.model.NumAuthTokenCallback (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

public interface NumAuthTokenCallback {
    void onGetAuthTokenSuccess(String aToken);

    void onGetAuthTokenFail(int aCode, String aMessage);
}
