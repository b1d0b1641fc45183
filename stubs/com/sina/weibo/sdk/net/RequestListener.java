// Stand-in for com.sina.weibo.sdk.net.RequestListener (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String aResponse);

    void onWeiboException(WeiboException aException);
}
