/*
 * Keeps a public page counter, curPage, beside the PageInfo paging state, moved by the same reset
 * and next-page calls.
 */
package com.youku.us.baseuikit.stream;

import com.youku.us.baseframework.server.page.PageInfo;

/**
 * Page-number paging whose current page number is readable as curPage.
 */
public class PageInfoWrapper extends PageInfo {
    public int curPage;

    public PageInfoWrapper(int pageNo, int pageSize) {
        super(pageNo, pageSize);
        curPage = pageNo;
    }

    @Override
    public void resetPage() {
        super.resetPage();
        // Reset always goes back to 1, even when the constructor started at another page number.
        curPage = 1;
    }

    @Override
    public void toNextPage() {
        super.toNextPage();
        // Moves together with the parent's next-page step.
        curPage++;
    }
}
