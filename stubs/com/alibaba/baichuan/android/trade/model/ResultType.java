// Stand-in for com.alibaba.baichuan.android.trade.model.ResultType (Baichuan trade SDK)
package com.alibaba.baichuan.android.trade.model;

public enum ResultType {
    TYPECART, TYPEPAY
}
