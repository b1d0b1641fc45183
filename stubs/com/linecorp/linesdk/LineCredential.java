// Stand-in for com.linecorp.linesdk.LineCredential (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk;

public class LineCredential {
    private final LineAccessToken mAccessToken;

    public LineCredential(LineAccessToken aAccessToken) {
        mAccessToken = aAccessToken;
    }

    public LineAccessToken getAccessToken() {
        return mAccessToken;
    }
}
