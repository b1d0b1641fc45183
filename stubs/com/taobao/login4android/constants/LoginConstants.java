// Stand-in for com.taobao.login4android.constants.LoginConstants (outside SDK, not served): only the members the app calls.
package com.taobao.login4android.constants;

public class LoginConstants {
}
