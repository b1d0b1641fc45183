// Stand-in for com.linkedin.platform.AccessToken (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform;

public class AccessToken {
    private final String mValue;

    public AccessToken(String aValue) {
        mValue = aValue;
    }

    public String getValue() {
        return mValue;
    }
}
