// Stand-in for com.sina.weibo.sdk.auth.WbAuthListener (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken aToken);

    void cancel();

    void onFailure(WbConnectErrorMessage aError);
}
