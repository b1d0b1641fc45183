// Stand-in for com.sina.weibo.sdk.auth.AuthInfo (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
