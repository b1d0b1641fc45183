/*
 * Shares video, image, GIF or web-page content to WeChat through its open SDK and opens the WeChat
 * app; subclasses choose chat or timeline through getIsTimeLine. share registers the caller's
 * callback with the route, registers a local broadcast receiver and then sends one request. A
 * failed send reports an error at once. The final result arrives later as a local broadcast
 * carrying ACTION_ON_RESPONSE and an errorCode extra, which the receiver maps to complete, cancel
 * or error on the route. share returns false in every case.
 */
package com.youku.share.sdk.sharechannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareLogger;

/**
 * 分享基类  微信 分享渠道
 */
public abstract class BaseShareWeixinChannel extends BaseShareChannel {
    /**
     * 初始化 WeixinSDK
     *
     * @return
     */
    public IWXAPI initWeixinSDK(Context activity) {
        // Creates the API and registers the app id on every call, so each share and each app open
        // starts from a fresh, registered API object.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID");
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        return wxApi;
    }

    /**
     * 是否分享到朋友圈
     *
     * @return
     */
    protected abstract boolean getIsTimeLine();

    /**
     * 打开对应第三方app
     *
     * @param activity
     * @param openChannel
     */
    @Override
    public boolean openChannelAPP(Context activity, ShareInfo.SHARE_OPENPLATFORM_ID openChannel) {
        if (activity == null) {
            return false;
        }

        // Returns true once the open request is made; the result of openWXApp is not checked.
        IWXAPI wxApi = initWeixinSDK(activity);
        wxApi.openWXApp();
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
        // With a null context nothing is sent and no callback fires; the method simply returns
        // false.
        if (activity != null) {
            IWXAPI wxApi = initWeixinSDK(activity);
            // The route and the receiver are set up before sending, so both the immediate failure
            // path and the later response broadcast can reach the caller's callback.
            setRouteCallback(channelCallback);
            registerWeixinCallbackReceiver(activity);

            // Video is checked first, then image or GIF; every other type, small video included,
            // is sent as a web page.
            if (content.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO) {//分享视频
                shareVideo(wxApi, activity, content, extendData);
            } else if (content.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE
                    || content.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_GIF) {
                shareImage(wxApi, activity, content, extendData);
            } else {
                shareWeb(wxApi, activity, content, extendData);
            }
        }
        return false;
    }

    private boolean shareVideo(IWXAPI wxApi, Context activity, ShareInfo content, ShareInfoExtend extendData) {
        WXVideoObject videoObj = new WXVideoObject();
        videoObj.videoUrl = content.getUrl();
        WXMediaMessage msg = new WXMediaMessage(videoObj);
        msg.title = content.getTitle();
        // A null or empty description is left unset rather than copied.
        if (!TextUtils.isEmpty(content.getDescription())) {
            msg.description = content.getDescription();
        }
        msg.thumbData = extendData.getThumbByte();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        // Timeline subclasses post to Moments (WXSceneTimeline); the others send to a single chat
        // (WXSceneSession).
        req.scene = getIsTimeLine() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean res = wxApi.sendReq(req);
        if (!res) {
            ShareLogger.logD("BaseShareWeixinChannel sendReq error");
            callbackErrorByRoute();
        }
        // Returns the send result, but share ignores it.
        return res;
    }

    private boolean shareImage(IWXAPI wxApi, Context activity, ShareInfo content, ShareInfoExtend extendData) {
        WXImageObject wxImageObject = new WXImageObject();
        // WeChat receives a local file path derived from the image URL; the image bytes themselves
        // are not set on the object.
        wxImageObject.setImagePath(getLocalFilePath(content.getImageUrl()));
        WXMediaMessage msg = new WXMediaMessage(wxImageObject);
        msg.title = content.getTitle();
        msg.thumbData = extendData.getThumbByte();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getIsTimeLine() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean res = wxApi.sendReq(req);
        if (!res) {
            ShareLogger.logD("BaseShareWeixinChannel sendReq error");
            callbackErrorByRoute();
        }
        return res;
    }

    private boolean shareWeb(IWXAPI wxApi, Context activity, ShareInfo content, ShareInfoExtend extendData) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        if (!TextUtils.isEmpty(content.getDescription())) {
            msg.description = content.getDescription();
        }
        msg.thumbData = extendData.getThumbByte();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getIsTimeLine() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean res = wxApi.sendReq(req);
        if (!res) {
            ShareLogger.logD("BaseShareWeixinChannel sendReq error");
            callbackErrorByRoute();
        }
        return res;
    }

    /**
     * Appends the current millisecond time to the type, so "img" at time 12345 gives "img12345"; a
     * null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 微信分享回调注册
     */
    private WeixinCallbackReceiver receiver;
    /**
     * A broadcast sent through LocalBroadcastManager with this action reaches the receiver, and
     * its int extra under EXTRA_ERROR_CODE selects the outcome.
     */
    public static final String ACTION_ON_RESPONSE = "youku.intent.action.WX_CALLBACK_ON_RESP";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    private void registerWeixinCallbackReceiver(Context activity) {
        // Each share unregisters any earlier receiver and registers a fresh one, which this field
        // keeps. Each receiver unregisters itself after its first broadcast.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receiver = new WeixinCallbackReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ON_RESPONSE);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing channel's route callbacks.
     */
    class WeixinCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_ON_RESPONSE:
                    // -100 is the fallback when the extra is missing. That value, ERR_AUTH_DENIED
                    // and every other code except OK and cancel all report an error.
                    int errCode = intent.getIntExtra(EXTRA_ERROR_CODE, -100);
                    ShareLogger.logD("WeixinCallbackReceiver onReceive errCode = " + errCode);
                    switch (errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            callbackCompleteByRoute();
                            break;

                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            callbackCancelByRoute();
                            break;

                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            callbackErrorByRoute();
                            break;
                        case -100:
                            callbackErrorByRoute();
                            break;
                        default:
                            callbackErrorByRoute();
                            break;
                    }
                    break;
            }
            // Unregistration happens after the switch for any action, not only ACTION_ON_RESPONSE,
            // though the filter admits only that action.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.unregisterReceiver(this);
        }
    }

}
