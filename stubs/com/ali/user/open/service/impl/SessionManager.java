// Stand-in for com.ali.user.open.service.impl.SessionManager (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.service.impl;

import com.ali.user.open.session.InternalSession;

public enum SessionManager {
    INSTANCE;

    private final InternalSession mSession = new InternalSession();

    public InternalSession getInternalSession() {
        return mSession;
    }
}
