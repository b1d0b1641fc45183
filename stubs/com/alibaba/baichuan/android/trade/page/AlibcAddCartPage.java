// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcAddCartPage (Baichuan trade SDK): adding an item to the cart
package com.alibaba.baichuan.android.trade.page;

public class AlibcAddCartPage extends AlibcBasePage {
    public final String itemId;

    public AlibcAddCartPage(String itemId) {
        this.itemId = itemId;
    }
}
