// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcPage (outside SDK)
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
}
