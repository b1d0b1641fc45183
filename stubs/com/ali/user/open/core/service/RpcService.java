// Stand-in for com.ali.user.open.core.service.RpcService (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.service;

import com.ali.user.open.core.model.RpcRequest;
import com.ali.user.open.core.model.RpcRequestCallbackWithCode;
import com.ali.user.open.core.model.RpcResponse;

/** Requests that need a Taobao session: there is none here, so they answer "no session". */
public class RpcService {
    public void remoteBusiness(RpcRequest aRequest, Class<?> aResultType, RpcRequestCallbackWithCode aCallback) {
        RpcResponse response = new RpcResponse();
        response.message = "no session";
        aCallback.onError("SESSION_EXPIRED", response);
    }
}
