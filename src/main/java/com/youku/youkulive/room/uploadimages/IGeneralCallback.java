/*
 * Callback contract reporting success, or failure with an error value.
 */
package com.youku.youkulive.room.uploadimages;

/**
 * 只是一个回调方法 成功或者失败的回调
 *
 */
public interface IGeneralCallback<D, T, E> {
    void onSuccess(D data, T obj);

    void onFailure(D data, T obj, E error);

}
