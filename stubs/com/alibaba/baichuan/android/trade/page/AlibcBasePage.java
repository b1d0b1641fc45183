// Stand-in for com.alibaba.baichuan.android.trade.page.AlibcBasePage (Baichuan trade SDK): a trade page to show
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** The page's web address, or null for a native trade page. */
    public String getUrl() {
        return null;
    }
}
