package com.youku.share.sdk.shareloader;

/**
 * Told when ShareThumbLoader has its thumbnail ready to be asked for.
 */
public interface IShareThumbLoaderListener {
    void onLoadThumbFinish(ShareThumbLoader loader);
}
