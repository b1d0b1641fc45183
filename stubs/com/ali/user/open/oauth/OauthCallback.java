// Stand-in for com.ali.user.open.oauth.OauthCallback (outside SDK, not served): only the members the app calls.
package com.ali.user.open.oauth;

public class OauthCallback {
}
