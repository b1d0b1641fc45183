// Stand-in for com.linkedin.platform.LISession (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform;

public class LISession {
    public AccessToken getAccessToken() {
        return null;
    }
}
