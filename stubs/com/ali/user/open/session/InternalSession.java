// Stand-in for com.ali.user.open.session.InternalSession (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.session;

/** A member session: no one is signed in here. */
public class InternalSession {
    public String sid;
    public String userId;
}
