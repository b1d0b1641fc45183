// Stand-in for com.facebook.CallbackManager (outside SDK, not served): only the members the app calls.
package com.facebook;

public class CallbackManager {
}
