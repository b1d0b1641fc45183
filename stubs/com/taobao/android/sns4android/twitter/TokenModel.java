// Stand-in for com.taobao.android.sns4android.twitter.TokenModel (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.taobao.android.sns4android.twitter;

/** The Twitter token a sign-in hands on (as JSON). */
public class TokenModel {
    public String consumerKey;
    public String consumerSecret;
    public String authToken;
    public String authSecret;
}
