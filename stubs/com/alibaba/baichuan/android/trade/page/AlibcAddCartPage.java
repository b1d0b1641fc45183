// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcAddCartPage (outside SDK)
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage {
}
