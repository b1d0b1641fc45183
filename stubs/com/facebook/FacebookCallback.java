// Stand-in for com.facebook.FacebookCallback (outside SDK, not served): only the members the app calls.
package com.facebook;

public interface FacebookCallback {
}
