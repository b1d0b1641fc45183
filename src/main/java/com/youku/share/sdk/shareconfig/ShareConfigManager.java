package com.youku.share.sdk.shareconfig;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;

/**
 * Which channels a content type may be shared to, in their order (see ShareConfigSource). Each call
 * reads the config and the installed apps anew.
 */
public class ShareConfigManager {

    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelIds(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE type) {
        return new ShareConfigSource().getShareChannelIds(type);
    }
}
