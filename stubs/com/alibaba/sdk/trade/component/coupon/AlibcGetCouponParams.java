// Stand-in for com.alibaba.sdk.trade.component.coupon.AlibcGetCouponParams (Baichuan container)
package com.alibaba.sdk.trade.component.coupon;

import java.util.Map;

public class AlibcGetCouponParams {
    public long mSupplierId;
    public String mUUID;
    public int mCouponInstanceSource;
    public String mASAC;
    public Map<String, String> mYbhpssParams;
}
