/*
 * Interface form of AbsRequestCallback, with the same onFailure and onSuccess signatures.
 */
package com.youku.youkulive.service.callback;

/**
 * 请求回调
 */

public interface IRequestCallback<D>{

    public void onFailure(String apiName, D args, String errorMessage);

    public void onSuccess(String apiName, D args);

}
