// Stand-in for com.ali.user.open.tbauth.callback.LogoutCallback (outside SDK, not served): only the members the app calls.
package com.ali.user.open.tbauth.callback;

public class LogoutCallback {
}
