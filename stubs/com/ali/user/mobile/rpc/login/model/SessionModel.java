// Stand-in for com.ali.user.mobile.rpc.login.model.SessionModel (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc.login.model;

public class SessionModel {
    public String headPicLink;
}
