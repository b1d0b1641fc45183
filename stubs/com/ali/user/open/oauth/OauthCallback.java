// Stand-in for com.ali.user.open.oauth.OauthCallback (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.oauth;

import java.util.Map;

public interface OauthCallback {
    void onSuccess(String aSite, Map aResult);

    void onFail(String aSite, int aCode, String aMessage);
}
