package com.youku.network;

/**
 * The HTTP request service (HttpRequestManager, a new one from each
 * YoukuService.getService(IHttpRequest.class)).
 */
public interface IHttpRequest {
    interface IHttpRequestCallBack {
        void onSuccess(IHttpRequest request);

        void onFailed(String failReason);
    }

    void request(HttpIntent intent, IHttpRequestCallBack callBack);

    /** The body of the last successful response. */
    String getDataString();
}
