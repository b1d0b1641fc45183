// Stand-in for com.taobao.login4android.Login (outside SDK, not served): only the members the app calls.
package com.taobao.login4android;

public class Login {
}
