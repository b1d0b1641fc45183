// Stand-in for com.ali.user.open.core.callback.InitResultCallback (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int aCode, String aMessage);
}
