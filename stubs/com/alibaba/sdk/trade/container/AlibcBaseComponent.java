// Stand-in for com.alibaba.sdk.trade.container.AlibcBaseComponent (Baichuan container): a trade component (cart, coupon); trade can't be had here, so each call answers an error
package com.alibaba.sdk.trade.container;

import android.os.Handler;
import android.os.Looper;

public class AlibcBaseComponent {
    public void execute(Object params, final AlibcComponentCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("-1", "trade is not available");
                }
            });
        }
    }
}
