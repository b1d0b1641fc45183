package com.youku.share.sdk.shareinterface;

/**
 * One open platform as the share panel shows it: its icon, its name and its id.
 */
public class ShareOpenPlatformInfo {
    private int mIconResource;
    private String mName;
    private ShareInfo.SHARE_OPENPLATFORM_ID mOpenPlatformId;

    public int getIconResource() {
        return mIconResource;
    }

    public void setIconResource(int iconResource) {
        mIconResource = iconResource;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ShareInfo.SHARE_OPENPLATFORM_ID getOpenPlatformId() {
        return mOpenPlatformId;
    }

    public void setOpenPlatformId(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        mOpenPlatformId = openPlatformId;
    }
}
