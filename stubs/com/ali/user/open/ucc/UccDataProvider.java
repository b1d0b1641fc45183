// Stand-in for com.ali.user.open.ucc.UccDataProvider (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

/** Gives the SDK the app's user token of a site. */
public interface UccDataProvider {
    void getUserToken(String aSite, MemberCallback<String> aCallback);
}
