/*
 * Immutable holder pairing a share channel id with its icon resource id and display name; the
 * constructor sets all three final fields, and they are only read after that.
 */
package com.youku.share.sdk.sharedata;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * A share channel's id, icon and shown name.
 */
public class ShareChannelInfo {
    private final ShareInfo.SHARE_OPENPLATFORM_ID mShareChannelId;
    /**
     * Resource id of the icon, held as an int.
     */
    private final int mIconResource;
    private final String mName;

    public ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId, int iconResource, String name) {
        mShareChannelId = shareChannelId;
        mIconResource = iconResource;
        mName = name;
    }

    public ShareInfo.SHARE_OPENPLATFORM_ID getShareChannelId() {
        return mShareChannelId;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public String getName() {
        return mName;
    }
}
