// Stand-in for com.alibaba.sdk.trade.container.AlibcComponentCallback (Baichuan container)
package com.alibaba.sdk.trade.container;

public interface AlibcComponentCallback {
    void onSuccess(Object result);

    void onError(String errno, String errmsg);
}
