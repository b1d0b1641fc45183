// Stand-in for com.alibaba.sdk.trade.component.coupon.AlibcGetCouponParams (outside SDK)
package com.alibaba.sdk.trade.component.coupon;

public class AlibcGetCouponParams {
}
