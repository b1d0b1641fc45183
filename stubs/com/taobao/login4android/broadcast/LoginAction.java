// Stand-in for com.taobao.login4android.broadcast.LoginAction (outside SDK, not served): only the members the app calls.
package com.taobao.login4android.broadcast;

public class LoginAction {
}
