// Stand-in for com.ali.user.mobile.login.LoginType (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login;

public class LoginType {
}
