// Stand-in for com.ali.user.open.ucc.UccCallback (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String aSite, Map aExt);

    void onFail(String aSite, int aCode, String aMessage);
}
