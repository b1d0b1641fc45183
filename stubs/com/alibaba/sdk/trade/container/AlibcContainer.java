// Stand-in for com.alibaba.sdk.trade.container.AlibcContainer (Baichuan container): marks the trade SDK set up and tells the listeners (event 2)
package com.alibaba.sdk.trade.container;

import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

public class AlibcContainer {
    public static final int EVENT_INIT_SUCCESS = 2;
    private static final AlibcBaseComponent sComponent = new AlibcBaseComponent();

    public static void init(Context context) {
        AlibcTradeSDK.initState.setInitialized();
        AlibcContainerEventManager.sendEvent(EVENT_INIT_SUCCESS, null);
    }

    /** 1 = cart, 2 = coupon. */
    public static AlibcBaseComponent getComponentByType(int type) {
        return sComponent;
    }
}
