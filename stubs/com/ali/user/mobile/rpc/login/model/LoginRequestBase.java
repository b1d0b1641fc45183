// Stand-in for com.ali.user.mobile.rpc.login.model.LoginRequestBase (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc.login.model;

public class LoginRequestBase {
}
