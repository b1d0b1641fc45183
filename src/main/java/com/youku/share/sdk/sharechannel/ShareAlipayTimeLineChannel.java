/*
 * Alipay channel for the timeline. getIsTimeLine returns true, so requests go out with scene 1,
 * and the channel info pairs the ALIPAYCIRCLE id with the Alipay icon and the timeline label.
 */
package com.youku.share.sdk.sharechannel;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.usercenter.R;

public class ShareAlipayTimeLineChannel extends BaseShareAlipayChannel {



    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE,
                R.drawable.share_youku_sdk_alipay_icon,
                mContext.getString(R.string.share_third_alipay_timeline));
    }

    @Override
    protected boolean getIsTimeLine() {
        return true;
    }
}
