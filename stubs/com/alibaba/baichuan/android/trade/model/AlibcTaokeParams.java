// Stand-in for com.alibaba.baichuan.android.trade.model.AlibcTaokeParams (outside SDK)
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
