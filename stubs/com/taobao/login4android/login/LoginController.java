// Stand-in for com.taobao.login4android.login.LoginController (outside SDK, not served): only the members the app calls.
package com.taobao.login4android.login;

public class LoginController {
}
