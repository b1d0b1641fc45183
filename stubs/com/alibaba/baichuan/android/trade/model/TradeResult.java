// Stand-in for com.alibaba.baichuan.android.trade.model.TradeResult (outside SDK)
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
