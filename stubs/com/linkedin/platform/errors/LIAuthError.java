// Stand-in for com.linkedin.platform.errors.LIAuthError (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String mMessage;

    public LIAuthError(String aMessage) {
        mMessage = aMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
