// Stand-in for com.sina.weibo.sdk.exception.WeiboException (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String aMessage) {
        super(aMessage);
    }
}
