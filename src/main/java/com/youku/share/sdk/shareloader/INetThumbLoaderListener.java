package com.youku.share.sdk.shareloader;

/**
 * Told when a network thumbnail fetch ends (done, failed or cancelled).
 */
public interface INetThumbLoaderListener {
    void onLoadFinish();
}
