// Stand-in for com.linecorp.linesdk.LineAccessToken (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String mAccessToken;

    public LineAccessToken(String aAccessToken) {
        mAccessToken = aAccessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
