package com.youku.vip.lib.http.listener;

import com.youku.vip.lib.http.model.VipGlobalResponseModel;

/**
 * Answer of an internal request: the data arrives parsed as T (null when nothing could be parsed).
 */
public interface VipInternalHttpListener<T> {

    void onSuccess(VipGlobalResponseModel response, T t);

    void onFailed(VipGlobalResponseModel response, T t);
}
