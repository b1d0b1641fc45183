// Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade (outside SDK)
package com.alibaba.baichuan.android.trade;

public class AlibcTrade {
}
