// Stand-in for com.alibaba.sdk.trade.component.cart.AlibcCartParams (Baichuan container)
package com.alibaba.sdk.trade.component.cart;

import java.util.Map;

public class AlibcCartParams {
    public String mItemID;
    public String mTips;
    public AlibcTkParams mTaokeParams;
    public Map<String, String> mYbhpssParams;
}
