// Stand-in for com.ali.user.mobile.login.LoginType (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login;

public enum LoginType {
    TAOBAO_ACCOUNT, YOUKU_ACCOUNT
}
