/*
 * Declares the WeChat friend channel for BaseShareWeixinChannel: its id, icon and label, with
 * getIsTimeLine returning false, the only point where it differs from the timeline channel, which
 * returns true.
 */
package com.youku.share.sdk.sharechannel;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.usercenter.R;

public class ShareWeixinFriendChannel extends BaseShareWeixinChannel {

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
                R.drawable.share_youku_sdk_wechat_icon, mContext.getString(R.string.share_third_weixin));
    }

    @Override
    protected boolean getIsTimeLine() {
        // 分享好友
        return false;
    }
}
