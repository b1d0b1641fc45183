/*
 * Abstract request callback that reports the API name and typed arguments on success or failure.
 */
package com.youku.youkulive.service.callback;

/**
 * 请求回调
 */

public abstract class AbsRequestCallback<D> {

    public abstract void onFailure(String apiName, D args, String errorMessage);

    public abstract void onSuccess(String apiName, D args);

}
