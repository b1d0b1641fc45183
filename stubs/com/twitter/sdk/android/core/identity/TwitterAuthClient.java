// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (outside SDK, not served): only the members the app calls.
package com.twitter.sdk.android.core.identity;

public class TwitterAuthClient {
}
