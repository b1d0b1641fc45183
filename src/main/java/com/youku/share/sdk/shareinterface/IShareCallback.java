package com.youku.share.sdk.shareinterface;

/**
 * The outcome of one share, told to the page that asked for it.
 */
public interface IShareCallback {
    void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId);

    void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId);

    void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId);
}
