package com.youku.share.sdk.shareconfig;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;

/**
 * A source of share channels: which channels it allows and, where it has one, their order.
 */
public interface IShareConfigChannelSource {
    ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelIds();

    ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelOrder();
}
