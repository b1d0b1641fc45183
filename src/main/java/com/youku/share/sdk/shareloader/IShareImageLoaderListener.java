package com.youku.share.sdk.shareloader;

/**
 * Told when ShareImageLoader has its image (or has given up on it).
 */
public interface IShareImageLoaderListener {
    void onLoadImageFinish();
}
