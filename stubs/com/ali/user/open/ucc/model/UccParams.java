// Stand-in for com.ali.user.open.ucc.model.UccParams (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.ucc.model;

public class UccParams {
    public String sdkVersion;
    public String site;
    public String userToken;
}
