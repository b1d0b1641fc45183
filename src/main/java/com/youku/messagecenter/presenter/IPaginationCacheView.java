package com.youku.messagecenter.presenter;

import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;

/**
 * A paged view that also shows the cached first page and the result of marking all read.
 */
public interface IPaginationCacheView<T> extends IPaginationContract.IPaginationView {
    void onCacheComplete(T cache);

    void onReadMessageResult(boolean isSuccess);
}
