// Stand-in for com.alibaba.baichuan.android.trade.model.ResultType (outside SDK)
package com.alibaba.baichuan.android.trade.model;

public enum ResultType {
}
