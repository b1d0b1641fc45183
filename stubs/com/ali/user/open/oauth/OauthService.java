// Stand-in for com.ali.user.open.oauth.OauthService (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.oauth;

import android.app.Activity;

import java.util.HashMap;

/** Authorization with Taobao/Alipay: answers cancelled. */
public class OauthService {
    public void oauth(Activity aActivity, String aSite, HashMap<String, String> aParams, OauthCallback aCallback) {
        aCallback.onFail(aSite, -1, "cancel");
    }

    public boolean isLoginUrl(String aSite, String aUrl) {
        return false;
    }
}
