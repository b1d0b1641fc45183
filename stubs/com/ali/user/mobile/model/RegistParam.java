// Stand-in for com.ali.user.mobile.model.RegistParam (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

/** What a registration carries. */
public class RegistParam {
    public int registSite;
    public String registerSiteString;
    public boolean userSiteHere;
    public String registAccount;
    public String password;
    public String email;
    public String countryCode;
    public String smsCode;
}
