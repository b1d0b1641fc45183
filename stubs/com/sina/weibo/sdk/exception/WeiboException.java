// Stand-in for com.sina.weibo.sdk.exception.WeiboException (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.exception;

public class WeiboException {
}
