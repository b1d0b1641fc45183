// Stand-in for com.alibaba.sdk.trade.container.AlibcContainerEventListener (outside SDK)
package com.alibaba.sdk.trade.container;

public interface AlibcContainerEventListener {
}
