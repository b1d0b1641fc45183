// Stand-in for com.taobao.login4android.config.LoginSwitch (outside SDK, not served): only the members the app calls.
package com.taobao.login4android.config;

public class LoginSwitch {
}
