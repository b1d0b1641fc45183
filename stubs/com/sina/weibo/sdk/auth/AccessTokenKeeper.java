// Stand-in for com.sina.weibo.sdk.auth.AccessTokenKeeper (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.auth;

public class AccessTokenKeeper {
}
