// Stand-in for com.alibaba.sdk.trade.container.AlibcComponentCallback (outside SDK)
package com.alibaba.sdk.trade.container;

public interface AlibcComponentCallback {
}
