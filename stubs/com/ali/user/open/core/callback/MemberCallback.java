// Stand-in for com.ali.user.open.core.callback.MemberCallback (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T aResult);

    void onFailure(int aCode, String aMessage);
}
