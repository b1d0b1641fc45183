// Stand-in for com.alibaba.sdk.trade.container.AlibcBaseComponent (outside SDK)
package com.alibaba.sdk.trade.container;

public class AlibcBaseComponent {
}
