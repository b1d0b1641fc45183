// Stand-in for com.facebook.FacebookException (outside SDK, not served): only the members the app calls.
package com.facebook;

public class FacebookException {
}
