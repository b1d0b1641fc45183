/*
 * Progress callback receiving current and total size for an operation's parameter.
 */
package com.youku.youkulive.room.uploadimages;

/**
 * 上传进度的回调
 *
 */
public interface IGeneralProgress<D, P> {

    void onProgress(D parameter, P currentSize, P totalSize);
}
