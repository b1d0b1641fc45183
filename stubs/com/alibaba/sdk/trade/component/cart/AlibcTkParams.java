// Stand-in for com.alibaba.sdk.trade.component.cart.AlibcTkParams (Baichuan container)
package com.alibaba.sdk.trade.component.cart;

public class AlibcTkParams {
    public String pid;
    public String unionId;
    public String subPid;

    public AlibcTkParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
