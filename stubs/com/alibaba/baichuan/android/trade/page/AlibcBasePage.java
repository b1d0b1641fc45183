// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcBasePage (outside SDK)
package com.alibaba.baichuan.android.trade.page;

public class AlibcBasePage {
}
