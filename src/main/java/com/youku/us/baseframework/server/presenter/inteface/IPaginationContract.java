package com.youku.us.baseframework.server.presenter.inteface;

import com.youku.us.baseframework.server.page.APageInfo;

import java.util.List;

/**
 * A paged list: the presenter loads pages, the view gets each page (or the error) in onLoadComplete.
 */
public interface IPaginationContract {

    interface IPaginationView {
        void onLoadComplete(List result, Throwable error);

        Object[] getQueryParams();
    }

    interface IPaginationPresenter {
        void loadFirstPage(Object... params);

        void loadNextPage(Object... params);

        APageInfo getPageInfo();
    }
}
