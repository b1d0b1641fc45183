/*
 * The presenter contract a paged list calls into: first page, next page, preload, whether more
 * exists, and current page state.
 */
package com.youku.us.baseuikit.stream;

import com.youku.us.baseframework.server.page.APageInfo;

/**
 * The presenter a PageRecyclerViewFragment pages through.
 */
public interface IPagePresenter {
    void loadFirst(Object... objects);

    void loadNext(Object... objects);

    void preLoad(Object... objects);

    boolean hasNext();

    APageInfo getPageInfo();

    int getCurPage();
}
