package com.youku.share.sdk.sharechannel;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * What a share channel reports back to the share controller.
 */
public interface IShareChannelCallback {
    void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId);

    void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId);

    void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId);
}
