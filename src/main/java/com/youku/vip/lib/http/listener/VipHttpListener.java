package com.youku.vip.lib.http.listener;

import com.youku.vip.lib.http.model.VipDataResponseModel;
import com.youku.vip.lib.http.model.VipGlobalResponseModel;

/**
 * Answer of a CMS request: the data arrives wrapped in a VipDataResponseModel.
 */
public interface VipHttpListener<T> {

    void onSuccess(VipGlobalResponseModel response, VipDataResponseModel<T> model);

    void onFailed(VipGlobalResponseModel response, VipDataResponseModel<T> model);
}
