// Stand-in for com.ali.user.mobile.model.LoginParam (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

/** What a login request carries. */
public class LoginParam {
    public String loginAccount;
    public String loginPassword;
    public String countryCode;
    public String smsCode;
    public String token;
    public String tokenType;
    public String snsToken;
    public String snsType;
    public String nativeLoginType;
    public String bindProtocolUrl;
    public boolean supportOverseaMobile;
    public int loginSite;
}
