// Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken (Weibo SDK, not served): no Weibo app or service here; sign-ins answer cancelled
package com.sina.weibo.sdk.auth;

import org.json.JSONObject;

/** A Weibo access token. */
public class Oauth2AccessToken {
    private String mUid;
    private String mToken;
    private String mRefreshToken;
    private long mExpiresTime;

    /** Reads a token answer (uid, access_token, refresh_token, expires_in seconds); null if it is none. */
    public static Oauth2AccessToken parseAccessToken(String aJson) {
        try {
            JSONObject json = new JSONObject(aJson);
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.mUid = json.optString("uid");
            token.mToken = json.optString("access_token");
            token.mRefreshToken = json.optString("refresh_token");
            token.mExpiresTime = System.currentTimeMillis() + json.optLong("expires_in") * 1000;
            return token;
        } catch (Exception e) {
            return null;
        }
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public boolean isSessionValid() {
        return mToken != null && mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
    }
}
