// Stand-in for com.ali.user.mobile.login.model.FingerprintLoginInfo (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.model;

public class FingerprintLoginInfo {
    public long userId;
    public boolean open;
    public java.util.Map<String, Boolean> notLeads = new java.util.HashMap<String, Boolean>();
}
