// Stand-in for com.linecorp.linesdk.LineProfile (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk;

public class LineProfile {
    private final String mUserId;

    public LineProfile(String aUserId) {
        mUserId = aUserId;
    }

    public String getUserId() {
        return mUserId;
    }
}
