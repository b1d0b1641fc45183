/*
 * Generic success or failure callback for asynchronous requests that yield a T.
 */
package com.youku.yktalk.sdk.business;

public interface IMCallback<T> {
    static final String CODE_RESPONSE = "1000";
    void onSuccess(T response);
    void onFail(String errorCode, String msg);
}
