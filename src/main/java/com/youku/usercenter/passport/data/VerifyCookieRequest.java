/*
 * Login request base extended with yktk, stoken and a needEncryptYtid flag.
 */
package com.youku.usercenter.passport.data;

import com.ali.user.mobile.rpc.login.model.LoginRequestBase;

public class VerifyCookieRequest extends LoginRequestBase {
    public String yktk;
    public String stoken;
    public boolean needEncryptYtid;
}
