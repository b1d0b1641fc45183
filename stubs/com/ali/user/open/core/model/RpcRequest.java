// Stand-in for com.ali.user.open.core.model.RpcRequest (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.model;

/** An MTop request of the member SDK. */
public class RpcRequest {
    public String target;
    public String version;
    public boolean NEED_SESSION;
    public boolean NEED_ECODE;
    public String mtopInstanceName;
}
