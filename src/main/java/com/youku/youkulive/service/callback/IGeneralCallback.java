/*
 * Three-type callback: success receives data and result, failure receives data, extra and error.
 */
package com.youku.youkulive.service.callback;

public interface IGeneralCallback<D, T, E> {

    public void onFailure(D data, T extra, E error);

    public void onSuccess(D data, T result);

}
