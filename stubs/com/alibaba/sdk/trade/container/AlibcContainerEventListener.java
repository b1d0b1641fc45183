// Stand-in for com.alibaba.sdk.trade.container.AlibcContainerEventListener (Baichuan container): event 2 = container ready
package com.alibaba.sdk.trade.container;

public interface AlibcContainerEventListener {
    void onEvent(int event, Object data);
}
