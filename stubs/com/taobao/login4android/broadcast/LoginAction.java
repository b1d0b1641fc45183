// Stand-in for com.taobao.login4android.broadcast.LoginAction (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.broadcast;

/** Actions of the login SDK's local broadcasts. */
public class LoginAction {
    public static final String NOTIFY_LOGIN_SUCCESS = "com.taobao.login4android.NOTIFY_LOGIN_SUCCESS";
    public static final String NOTIFY_LOGIN_FAILED = "com.taobao.login4android.NOTIFY_LOGIN_FAILED";
    public static final String NOTIFY_LOGIN_CANCEL = "com.taobao.login4android.NOTIFY_LOGIN_CANCEL";
    public static final String NOTIFY_LOGOUT = "com.taobao.login4android.NOTIFY_LOGOUT";
    public static final String NOTIFY_SNS_UNBIND = "com.taobao.login4android.NOTIFY_SNS_UNBIND";
}
