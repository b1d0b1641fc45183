// Stand-in for com.ali.user.open.core.model.RpcRequestCallbackWithCode (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core.model;

public interface RpcRequestCallbackWithCode {
    void onSuccess(RpcResponse aResponse);

    void onError(String aCode, RpcResponse aResponse);

    void onSystemError(String aCode, RpcResponse aResponse);
}
