package com.youku.arch.data;

import com.youku.arch.io.IResponse;

/**
 * Answer of a data load: onFilter may look at it first, onResponse gets it.
 */
public interface DataLoadCallback {
    void onFilter(IResponse response);

    void onResponse(IResponse response);
}
