// Stand-in for com.linecorp.linesdk.auth.LineLoginResult (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode mCode;

    public LineLoginResult(LineApiResponseCode aCode) {
        mCode = aCode;
    }

    public LineApiResponseCode getResponseCode() {
        return mCode;
    }

    /**
     * Null even with a SUCCESS code; the LINE SDK returns the credential on success.
     */
    public LineCredential getLineCredential() {
        return null;
    }

    public LineProfile getLineProfile() {
        return null;
    }

    public LineApiError getErrorData() {
        return new LineApiError(String.valueOf(mCode));
    }
}
