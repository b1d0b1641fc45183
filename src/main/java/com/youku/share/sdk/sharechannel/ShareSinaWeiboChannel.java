/*
 * Shares to Sina Weibo through the Weibo SDK. share stores the callback with the route and builds
 * a WeiboMultiMessage up front. Image shares get an image object and title-plus-URL text; other
 * shares get text with an optional image taken from the network original image URL. It then
 * registers a listener and starts WeiboShareCallbackActivity. Given that activity, the listener
 * installs the SDK, creates and registers a WbShareHandler, hands it to the route and sends the
 * message. initWeiboSDK runs before opening the app, before starting the activity and again inside
 * the listener.
 */
package com.youku.share.sdk.sharechannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.youku.share.activity.WeiboShareCallbackActivity;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareloader.ShareThumbLoader;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.youkulive.usercenter.R;

/**
 * 分享至新浪微博
 */
public class ShareSinaWeiboChannel extends BaseShareChannel {
    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO,
                R.drawable.share_youku_sdk_sina_weibo_icon, mContext.getString(R.string.share_third_sina_weibo));
    }

    /**
     * Installs the Weibo SDK with an AuthInfo built from an app key, a redirect URL and a
     * comma-separated permission scope list, using the channel's mContext.
     */
    public void initWeiboSDK(Context context) {
        WbSdk.install(mContext,
                new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY",
                        "http://www.share-host.example/oauth2/callback.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }

    @Override
    public boolean openChannelAPP(Context context, ShareInfo.SHARE_OPENPLATFORM_ID channelId) {
        // As with the other channels, only a null context yields false; otherwise the SDK is
        // installed and the app is launched by package name.
        if (context == null) {
            return false;
        }
        initWeiboSDK(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean share(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, final IShareChannelCallback callback) {
        // The callback is stored with the route; in this class it is invoked directly only when
        // starting the host activity throws.
        setRouteCallback(callback);
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The message is built before the activity starts and captured as final by the listener,
        // so any thumbnail loading happens on the calling thread.
        configWeiboMessage(context, shareContentData, shareInfoExtend, weiboMessage);
        
        final ShareCallbackRoute.IExecuteShareListener executeShareListener = new ShareCallbackRoute.IExecuteShareListener() {
            @Override
            public boolean executeShareInOnCreate(final Activity executeContext) {
                initWeiboSDK(executeContext);
                WbShareHandler shareHandler = new WbShareHandler(executeContext);
                shareHandler.registerApp();
                // The handler is stored as the route's channel object for this share.
                setRouteChannelObject(shareHandler);
                // WbSdk.checkInit throws if the SDK is not installed; any exception here is only
                // logged and true is still returned, so no callback is fired from this path.
                try {
                    WbSdk.checkInit();
                    shareHandler.shareMessage(weiboMessage, true);
                } catch (Exception e) {
                    ShareLogger.logE("ShareWeiboError : "+e.toString());
                }
                return true;
            }
        };
        setRouteExecuteShareListener(executeShareListener);
        Intent intent = new Intent();
        intent.setClass(context, WeiboShareCallbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A NullPointerException from installing the SDK or starting the activity is reported as a
        // share error, and share still returns true.
        try {
            initWeiboSDK(context);
            context.startActivity(intent);
        }catch (NullPointerException e){
            ShareLogger.logE("ShareSinaWeiboChannel startActivity error");
            if (callback != null) {
                callback.onShareError(getShareChannelInfo().getShareChannelId());
            }
        }
        return true;
    }

    private void configWeiboMessage(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend,
                                    final WeiboMultiMessage weiboMessage) {
        // Image shares get an ImageObject; all other shares go through the text-based web message.
        if (isImageShare(shareContentData)) {
            configImageWeiboMessage(context, shareContentData, shareInfoExtend, weiboMessage);
        } else {
            configWebWeiboMessageByText(context, shareContentData, weiboMessage);
        }
    }

    /**
     * 配置图片的分享消息
     *
     * @param context
     * @param shareContentData
     * @param weiboMessage
     */
    private void configImageWeiboMessage(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend,
                                         final WeiboMultiMessage weiboMessage) {
        ImageObject imageObject = new ImageObject();
        // The thumbnail comes from the extended info, and the full image comes from the local path
        // of the image URL.
        imageObject.thumbData = shareInfoExtend.getThumbByte();
        imageObject.imagePath = getLocalFilePath(shareContentData.getImageUrl());
        weiboMessage.imageObject = imageObject;
        TextObject textObject = new TextObject();
        String text = shareContentData.getTitle();
        // The URL is appended after a space when present; for example, title "T" and URL "U" give
        // "T U", and with no URL the text is just "T".
        if (! TextUtils.isEmpty(shareContentData.getUrl())) {
            text = text + " " + shareContentData.getUrl();
        }
        textObject.text = text;
        weiboMessage.textObject = textObject;
    }

    /**
     * 配置网页对象形式的分享消息
     *
     * @param context
     * @param shareContentData
     * @param shareInfoExtend
     * @param weiboMessage
     */
    private void configWebWeiboMessage(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend,
                                       final WeiboMultiMessage weiboMessage) {
        // Builds a webpage card with a fresh GUID as its identifier, the share URL as its action,
        // the title and the thumbnail bytes; the accompanying text is the title alone.
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.actionUrl = shareContentData.getUrl();
        webpageObject.title = shareContentData.getTitle();
        webpageObject.thumbData = shareInfoExtend.getThumbByte();
        weiboMessage.mediaObject = webpageObject;
        TextObject textObject = new TextObject();
        String text = shareContentData.getTitle();
        textObject.text = text;
        weiboMessage.textObject = textObject;
    }

    /**
     * 配置web图文信息
     *
     * @param context
     * @param shareContentData
     * @param weiboMessage
     */
    private void configWebWeiboMessageByText(Context context, ShareInfo shareContentData,
                                             final WeiboMultiMessage weiboMessage) {
        TextObject textObject = new TextObject();
        // The URL is appended when present. A missing title or URL is left out of the text.
        String text = TextUtils.isEmpty(shareContentData.getTitle()) ? "" : shareContentData.getTitle();
        if (!TextUtils.isEmpty(shareContentData.getUrl())) {
            // Examples: an empty title with URL "U" gives "U", title "T" with URL "U" gives "T U",
            // and title "T" with no URL gives "T".
            text = TextUtils.isEmpty(text) ? shareContentData.getUrl() : text + " " + shareContentData.getUrl();
        }
        textObject.text = text;
        weiboMessage.textObject = textObject;

        // 带了图片url 时候 加上图片 没有则不加
        if (!TextUtils.isEmpty(shareContentData.getNetOriginalImageUrl())) {
            ImageObject imageObject = new ImageObject();
            // Thumbnail bytes are loaded for the network original image URL, and the same URL is
            // passed through getLocalFilePath to set imagePath.
            ShareThumbLoader shareThumbLoader = new ShareThumbLoader(null);
            byte[] thumbBytes = shareThumbLoader.getThumbBytes(context, shareContentData.getNetOriginalImageUrl());
            imageObject.thumbData = thumbBytes;
            imageObject.imagePath = getLocalFilePath(shareContentData.getNetOriginalImageUrl());
            weiboMessage.imageObject = imageObject;
        }
    }

}
