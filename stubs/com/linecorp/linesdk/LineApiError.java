// Stand-in for com.linecorp.linesdk.LineApiError (LINE SDK, not served): no LINE sign-in here; it answers cancelled.
package com.linecorp.linesdk;

public class LineApiError {
    private final String mMessage;

    public LineApiError(String aMessage) {
        mMessage = aMessage;
    }

    @Override
    public String toString() {
        return "LineApiError{" + mMessage + "}";
    }
}
