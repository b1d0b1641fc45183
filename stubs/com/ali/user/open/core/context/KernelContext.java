// Stand-in for com.ali.user.open.core.context.KernelContext (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.context;

public class KernelContext {
    public static volatile boolean sdkInitialized;
}
