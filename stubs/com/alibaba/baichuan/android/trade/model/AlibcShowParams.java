// Stand-in for com.alibaba.baichuan.android.trade.model.AlibcShowParams (outside SDK)
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
}
