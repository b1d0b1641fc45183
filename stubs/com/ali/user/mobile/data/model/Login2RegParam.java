// Stand-in for com.ali.user.mobile.data.model.Login2RegParam (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.data.model;

public class Login2RegParam {
    public String token;
    public String h5Url;
    public String tips;
    public boolean needAlert;
    public boolean needTaobao;
}
