// Stand-in for com.twitter.sdk.android.core.models.User (Twitter SDK, not served): no Twitter sign-in here; it answers cancelled.
package com.twitter.sdk.android.core.models;

public class User {
    public long id;
    public String name;
    public String email;
}
