/*
 * Network result callback: onSuccess receives data of type T, and onFailure receives the API name
 * and an error message.
 */
package com.youku.youkulive.service.net;

public interface IGeneralCallback<T>{

    public void onFailure(String apiName, String errorMessage);

    public void onSuccess(T data);
}
