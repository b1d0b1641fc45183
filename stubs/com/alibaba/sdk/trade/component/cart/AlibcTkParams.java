// Stand-in for com.alibaba.sdk.trade.component.cart.AlibcTkParams (outside SDK)
package com.alibaba.sdk.trade.component.cart;

public class AlibcTkParams {
}
