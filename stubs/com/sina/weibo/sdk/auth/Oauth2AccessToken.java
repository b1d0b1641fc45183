// Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
