/*
 * Declares the WeChat timeline channel for BaseShareWeixinChannel, using the WEIXINCIRCLE channel
 * id, a timeline icon and label, and getIsTimeLine returning true, where the friend channel
 * returns false.
 */
package com.youku.share.sdk.sharechannel;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.usercenter.R;

public class ShareWeixinTimeLineChannel extends BaseShareWeixinChannel {

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
                R.drawable.share_youku_sdk_wechat_timeline_icon,
                mContext.getString(R.string.share_third_weixin_timeline));
    }

    @Override
    protected boolean getIsTimeLine() {
        // 分享朋友圈
        return true;
    }
}
