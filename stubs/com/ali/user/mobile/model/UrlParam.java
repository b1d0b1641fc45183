// Stand-in for com.ali.user.mobile.model.UrlParam (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

public class UrlParam {
    public String url;
    public String loginType;
    public int requestCode;
    public String uccNeedSession;
}
