// Stand-in for com.ali.user.open.oauth.OauthService (outside SDK, not served): only the members the app calls.
package com.ali.user.open.oauth;

public class OauthService {
}
