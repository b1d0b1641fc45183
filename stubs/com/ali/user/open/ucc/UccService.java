// Stand-in for com.ali.user.open.ucc.UccService (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.ucc;

import android.app.Activity;

import java.util.HashMap;

/** Binding and trusted login with Taobao/Alipay accounts: both answer cancelled. */
public class UccService {
    private UccDataProvider mProvider;

    public void setUccDataProvider(UccDataProvider aProvider) {
        mProvider = aProvider;
    }

    public void bind(Activity aActivity, String aSite, HashMap<String, String> aParams, UccCallback aCallback) {
        aCallback.onFail(aSite, -1, "cancel");
    }

    public void bind(Activity aActivity, String aUserToken, String aSite, java.util.Map aParams, UccCallback aCallback) {
        aCallback.onFail(aSite, -1, "cancel");
    }

    public void trustLogin(Activity aActivity, String aSite, HashMap<String, String> aParams, UccCallback aCallback) {
        aCallback.onFail(aSite, -1, "cancel");
    }
}
