// Stand-in for com.alibaba.sdk.trade.container.AlibcContainerEventManager (outside SDK)
package com.alibaba.sdk.trade.container;

public class AlibcContainerEventManager {
}
