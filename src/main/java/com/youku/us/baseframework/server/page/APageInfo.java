/*
 * Defines the paging state a list screen carries between requests: a has-next flag that starts
 * true, a loaded flag that starts false, and abstract hooks that subclasses fill to reset or
 * advance the page, take in a fetched page's counts and build the request parameters.
 */
package com.youku.us.baseframework.server.page;

import java.util.Map;

public abstract class APageInfo {
    private boolean isHasNext = true;
    /**
     * Stays false until a response marks the current page done.
     */
    private boolean isLoaded;

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * 计算该页数据的总量
     *
     * @return total
     */
    public abstract int getTotalSize();

    /**
     * 当前拿到的实际数量
     */
    public abstract int getRealSize();

    /**
     * @param remotePage 远程获取的页数据
     */
    public abstract void update(APageInfo remotePage);


    /**
     * 从第一页开始
     */
    public abstract void resetPage();

    /**
     * 跳到下一页
     */
    public abstract void toNextPage();

    /**
     * 是否是第一页
     *
     * @return true false
     */
    public abstract boolean isFirstPage();

    /**
     * 申请分页特有参数
     *
     * @return pageMap
     */
    public abstract Map<String, Object> assemblePageParams();

    public abstract int getPageSize();
}
