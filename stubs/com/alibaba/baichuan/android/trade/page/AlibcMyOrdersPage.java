// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage (Baichuan trade SDK): the user's orders
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public AlibcMyOrdersPage(int status, boolean allOrders) {
    }
}
