// Stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK (outside SDK)
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
}
