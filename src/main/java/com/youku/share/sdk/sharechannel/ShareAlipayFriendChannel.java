/*
 * Alipay channel for sending to a friend. getIsTimeLine returns false, so requests go out with
 * scene 0, and the channel info pairs the ALIPAY id with the Alipay icon and the friend label.
 */
package com.youku.share.sdk.sharechannel;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.usercenter.R;

public class ShareAlipayFriendChannel extends BaseShareAlipayChannel {

    @Override
    protected boolean getIsTimeLine() {
        return false;
    }

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY,
                R.drawable.share_youku_sdk_alipay_icon,
                mContext.getString(R.string.share_third_alipay_friend));
    }
}
