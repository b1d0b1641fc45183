// Stand-in for com.facebook.FacebookException (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String aMessage) {
        super(aMessage);
    }
}
