// Stand-in for com.ali.user.mobile.rpc.login.model.AliUserResponseData (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc.login.model;

/** A login session: the account's ids and the app's own login data (loginServiceExt JSON). */
public class AliUserResponseData {
    public String userId;
    public String nick;
    public String loginServiceExt;
}
