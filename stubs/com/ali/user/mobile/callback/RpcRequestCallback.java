// Stand-in for com.ali.user.mobile.callback.RpcRequestCallback (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.callback;

import com.ali.user.mobile.rpc.RpcResponse;

public interface RpcRequestCallback {
    void onSuccess(RpcResponse aResponse);

    void onSystemError(RpcResponse aResponse);

    void onError(RpcResponse aResponse);
}
