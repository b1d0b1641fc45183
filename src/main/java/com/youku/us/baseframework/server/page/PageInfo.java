/*
 * Tracks numbered paging with a page number, a fixed page size, the server's total and the count
 * received for the current page. Advancing bumps the number and clears the page count and loaded
 * flag. Reset also zeroes the total. Update copies both counts from the fetched page, and requests
 * send pageSize and pageNo.
 */
package com.youku.us.baseframework.server.page;

import java.util.HashMap;
import java.util.Map;

public class PageInfo extends APageInfo {
    private int page_size;
    private int page_no = 1;
    private int totalSize;
    private int currTotal;

    public PageInfo(int page_no, int page_size) {
        this.page_no = page_no;
        this.page_size = page_size;

    }

    @Override
    public int getTotalSize() {
        return totalSize;
    }

    @Override
    public int getRealSize() {
        return currTotal;
    }

    @Override
    public void toNextPage() {
        page_no++;
        currTotal = 0;
        setLoaded(false);
    }

    @Override
    public void resetPage() {
        page_no = 1;
        currTotal = 0;
        totalSize = 0;
        setLoaded(false);
    }

    @Override
    public boolean isFirstPage() {
        // Page numbers of 0 or below also count as the first page.
        return page_no <= 1;
    }

    @Override
    public void update(APageInfo remotePage) {
        if (remotePage != null) {
            currTotal = remotePage.getRealSize();
            totalSize = remotePage.getTotalSize();
        }
    }

    @Override
    public Map<String, Object> assemblePageParams() {
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("pageSize", page_size);
        pageMap.put("pageNo", page_no);
        return pageMap;
    }

    @Override
    public int getPageSize() {
        return page_size;
    }
}
