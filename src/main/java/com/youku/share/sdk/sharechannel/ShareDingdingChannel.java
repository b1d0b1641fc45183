/*
 * Sends a web page or a local image to DingTalk through IDDShareApi. share creates a new API
 * object on each call and registers the callback with the route. It then checks isImageShare,
 * builds the matching message and calls sendReq. Results come back later through the route. A
 * sendReq that returns false is logged and reported through callbackErrorByRoute, while share
 * itself always returns true.
 */
package com.youku.share.sdk.sharechannel;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.youkulive.usercenter.R;

public class ShareDingdingChannel extends BaseShareChannel {
    /**
     * A null context returns false. Otherwise the DingTalk app is opened and true is returned,
     * without checking whether it actually opened.
     */
    @Override
    public boolean openChannelAPP(Context context, SHARE_OPENPLATFORM_ID channelId) {
        if (context == null) {
            return false;
        }

        IDDShareApi ddShareApi = initDingdingSDK(context);
        ddShareApi.openDDApp();

        return true;
    }

    @Override
    public boolean share(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, IShareChannelCallback callback) {
        //钉钉分享结果通过分享回调路由返回
        IDDShareApi ddShareApi = initDingdingSDK(context);
        // The callback is registered before either send path runs, because both paths may report
        // failure through the route.
        setRouteCallback(callback);

        if (isImageShare(shareContentData)) {
            shareLocalImage(ddShareApi, context, shareContentData, shareInfoExtend);
        } else {
            shareWebPage(ddShareApi, context, shareContentData, shareInfoExtend);
        }

        return true;
    }

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING, R.drawable.share_youku_sdk_dingding_icon, mContext.getString(R.string.share_third_dingding));
    }

    /**
     * Makes a new IDDShareApi from the given context on each call. openChannelAPP and share both
     * call this, so no API object is kept between calls.
     */
    private IDDShareApi initDingdingSDK(Context context) {
        ShareLogger.logD("initDingdingSDK()");
        return DDShareApiFactory.createDDShareApi(context, "DINGTALK_APP_ID", true);
    }

    /**
     * Fills the URL, title, description and thumbnail bytes from the two share objects.
     * shareInfoExtend is read without a null check, so it must be present.
     */
    private void shareWebPage(IDDShareApi ddShareApi, Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend) {
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = shareContentData.getUrl();

        DDMediaMessage webMessage = new DDMediaMessage();
        webMessage.mMediaObject = webPageObject;
        webMessage.mTitle = shareContentData.getTitle();
        webMessage.mContent = shareContentData.getDescription();
        webMessage.mThumbData = shareInfoExtend.getThumbByte();

        SendMessageToDD.Req webReq = new SendMessageToDD.Req();
        webReq.mMediaMessage = webMessage;
        boolean res = ddShareApi.sendReq(webReq);
        if (!res) {
            ShareLogger.logD("shareWebPage2Dingding sendReq error");
            callbackErrorByRoute();
        }
    }

    private void shareLocalImage(IDDShareApi ddShareApi, Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend) {
        DDImageMessage imageObject = new DDImageMessage();

        // Only a local file path is sent, taken from the image URL through getLocalFilePath. No
        // title or text is set on this message.
        imageObject.mImagePath = getLocalFilePath(shareContentData.getImageUrl());


        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mThumbData = shareInfoExtend.getThumbByte();
        mediaMessage.mMediaObject = imageObject;


        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        boolean res = ddShareApi.sendReq(req);
        if (!res) {
            ShareLogger.logD("shareLocalImage2Dingding sendReq error");
            callbackErrorByRoute();
        }
    }
}
