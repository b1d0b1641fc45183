// Stand-in for com.alibaba.sdk.trade.container.AlibcContainer (outside SDK)
package com.alibaba.sdk.trade.container;

public class AlibcContainer {
}
