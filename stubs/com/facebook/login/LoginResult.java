// Stand-in for com.facebook.login.LoginResult (outside SDK, not served): only the members the app calls.
package com.facebook.login;

public class LoginResult {
}
