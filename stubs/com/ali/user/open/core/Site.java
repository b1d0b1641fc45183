// Stand-in for com.ali.user.open.core.Site (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core;

/** Sites of the member SDK. */
public class Site {
    public static final String TAOBAO = "taobao";

    public static String getMtopInstanceTag(String aSite) {
        return TAOBAO.equals(aSite) ? "INNER" : aSite;
    }
}
