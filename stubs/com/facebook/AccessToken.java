// Stand-in for com.facebook.AccessToken (outside SDK, not served): only the members the app calls.
package com.facebook;

public class AccessToken {
}
