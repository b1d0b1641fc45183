// Stand-in for com.alibaba.sdk.trade.component.cart.AlibcCartParams (outside SDK)
package com.alibaba.sdk.trade.component.cart;

public class AlibcCartParams {
}
