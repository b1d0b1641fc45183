// Stand-in for com.twitter.sdk.android.core.models.User (outside SDK, not served): only the members the app calls.
package com.twitter.sdk.android.core.models;

public class User {
}
