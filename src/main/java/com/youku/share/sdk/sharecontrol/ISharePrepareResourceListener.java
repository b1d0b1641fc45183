package com.youku.share.sdk.sharecontrol;

/**
 * Told by SharePrepareResource when an image is ready and when every blocking request is done.
 */
public interface ISharePrepareResourceListener {
    void onImageFinish(SharePrepareResource sharePrepareResource);

    void onAllBlockRequestFinish();
}
