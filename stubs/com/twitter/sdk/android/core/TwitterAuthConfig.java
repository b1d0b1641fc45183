// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (outside SDK, not served): only the members the app calls.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
}
