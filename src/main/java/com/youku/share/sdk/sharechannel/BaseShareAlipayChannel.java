/*
 * Shares content to Alipay through its open SDK and opens the Alipay app. share first registers
 * the caller's callback with ShareCallbackRoute. It then builds an image message for image or GIF
 * content and a web-page message for anything else. Subclasses choose the scene through
 * getIsTimeLine. A failed send is reported at once as an error through the route. share itself
 * returns false in every case, so the caller learns the outcome only through the route.
 */
package com.youku.share.sdk.sharechannel;

import android.content.Context;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareLogger;

/**
 * 分享基类 支付宝 分享渠道
 */
public abstract class BaseShareAlipayChannel extends BaseShareChannel {
    private final String TAG = "Share2AlipayChannel";
    /**
     * 打开对应第三方app
     *
     * @param activity
     * @param openChannel
     */
    @Override
    public boolean openChannelAPP(Context activity, ShareInfo.SHARE_OPENPLATFORM_ID openChannel) {
        if (activity == null){
            return false;
        }

        // A new API object is created on each call; nothing is cached between calls.
        IAPApi iapApi = initAlipaySDK(activity);
        iapApi.openZFBApp();
        return true;
    }

    /**
     * 执行分享
     *
     * @param activity
     * @param content
     * @param extendData
     * @param channelCallback
     * @return
     */
    @Override
    public boolean share(Context activity, ShareInfo content, ShareInfoExtend extendData, IShareChannelCallback channelCallback) {
        IAPApi iapApi = initAlipaySDK(activity);
        // The callback is stored before sending, so the callbackErrorByRoute call on a failed send
        // reaches this caller.
        setRouteCallback(channelCallback);
        if (isImageShare(content)) {
            shareLocalImage(iapApi, activity, content, extendData);
        } else {
            shareWebPage(iapApi, activity, content, extendData);
        }
        return false;
    }

    //是否分享到朋友圈
    protected abstract boolean getIsTimeLine();
    /**
     * 初始化 AlipaySDK
     *
     * @return
     */
    private IAPApi initAlipaySDK(Context activity) {
        IAPApi iapApi = APAPIFactory.createZFBApi(activity, "YOUR_ALIPAY_APP_ID", false);//第二个参数：支付宝的APP ID, 第三个参数：当前app打开支付宝的开关
        return iapApi;
    }
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, so "webpage" at time 12345 gives
        // "webpage12345". A null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void shareWebPage(IAPApi iapApi, Context activity, ShareInfo content, ShareInfoExtend extendData) {
        APWebPageObject webPageObject = new APWebPageObject();
        webPageObject.webpageUrl = content.getUrl();

        APMediaMessage webMessage = new APMediaMessage();
        webMessage.mediaObject = webPageObject;
        webMessage.title = content.getTitle();
        webMessage.description = content.getDescription();

        // The thumbnail bytes come ready-made from the extend data, so extendData must be non-null
        // or this line throws.
        webMessage.thumbData = extendData.getThumbByte();

        SendMessageToZFB.Req webReq = new SendMessageToZFB.Req();
        webReq.message = webMessage;
        webReq.transaction = buildTransaction("webpage");
        // Timeline subclasses send scene 1 and friend subclasses send scene 0.
        webReq.scene = getIsTimeLine() ? 1 : 0;
        boolean res = iapApi.sendReq(webReq);
        if (!res) {
            ShareLogger.logD("ShareAlipayChannel sendReq error");
            callbackErrorByRoute();
        }
    }

    private void shareLocalImage(IAPApi iapApi, Context activity, ShareInfo content, ShareInfoExtend extendData) {
        APImageObject imageObject = new APImageObject();
        // The image is passed as a local file path, which ShareUrlUtil derives from the image URL,
        // rather than as remote data.
        imageObject.imageUrl = getLocalFilePath(content.getImageUrl());

        APMediaMessage mediaMessage = new APMediaMessage();
        mediaMessage.thumbData = extendData.getThumbByte();
        mediaMessage.mediaObject = imageObject;

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;
        // Builds the transaction id inline, in the same form buildTransaction("ImageShare") would
        // give.
        req.transaction = "ImageShare" + String.valueOf(System.currentTimeMillis());
        req.scene = getIsTimeLine() ? 1 : 0;
        boolean res = iapApi.sendReq(req);
        if (!res) {
            ShareLogger.logD("ShareAlipayChannel sendReq error");
            callbackErrorByRoute();
        }
    }
}
