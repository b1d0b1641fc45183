// Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback (outside SDK)
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback {
}
