// Stand-in for com.ali.user.mobile.rpc.HistoryAccount (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc;

/** An account that logged in on this device before. */
public class HistoryAccount {
    public String userId;
    public String nick;
    public String mobile;
    public String headImg;
    public String loginAccount;
}
