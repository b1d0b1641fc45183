package com.youku.laifeng.lib.diff.service.delegate;

/**
 * Host service told of failed HTTP requests.
 */
public interface INetDelegate {
    void onFail(String url, int code, String responseCode, String responseMessage, String responseBody);
}
