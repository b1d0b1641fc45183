// Stand-in for com.facebook.login.LoginManager (outside SDK, not served): only the members the app calls.
package com.facebook.login;

public class LoginManager {
}
