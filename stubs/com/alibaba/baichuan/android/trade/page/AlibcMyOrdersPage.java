// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage (outside SDK)
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage {
}
