// Stand-in for com.ali.user.open.tbauth.callback.LogoutCallback (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.tbauth.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int aCode, String aMessage);
}
