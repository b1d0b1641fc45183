// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
