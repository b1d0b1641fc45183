package com.youku.share.sdk.shareinterface;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The share SDK's entry: share to a named open platform, and list the platforms a content type can go to.
 */
public interface IShareManager {
    boolean shareToOpenPlatform(Activity activity, ShareInfo shareInfo, IShareCallback shareCallback, ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId);

    ArrayList<ShareOpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType);
}
