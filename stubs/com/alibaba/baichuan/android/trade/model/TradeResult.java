// Stand-in for com.alibaba.baichuan.android.trade.model.TradeResult (Baichuan trade SDK)
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
    public ResultType resultType;
}
