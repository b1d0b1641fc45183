// Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback (Baichuan trade SDK)
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult result);

    void onFailure(int code, String msg);
}
