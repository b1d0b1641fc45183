/*
 * Routes a share request from the live room to one of several social targets through the Umeng
 * ShareAction builder, with a separate DingTalk path through IDDShareApi. singleShare builds one
 * UMShareListener that shows a toast on result, error or cancel. It then picks the per-platform
 * method from an integer code, and picks image or web-page mode from shareData.shareType. Each
 * Umeng method falls back to a bundled drawable when the cover URL is empty. It then either shares
 * that image alone or wraps a jump URL, title, description and thumbnail into a UMWeb.
 * getShareMedia maps the same integer codes to SHARE_MEDIA values.
 */
package com.youku.youkulive.room.widgets.share;

import android.app.Activity;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.laifeng.lib.diff.bean.LFShare;
import com.youku.youkulive.room.actor.R;

public class ShareUtil {

    /**
     * Mode values for the type argument of the per-platform methods. Each method compares only
     * against TYPE_IMAGE, so any other int, TYPE_WEB included, takes the web-page branch.
     */
    public static final int TYPE_WEB = 100;
    public static final int TYPE_IMAGE = 200;
    /**
     * Holds the DingTalk share API handle; shareDD replaces it on every call instead of reusing an
     * earlier one.
     */
    private static IDDShareApi iddShareApi;

    /**
     * shareType here is the platform code, 1 to 5, with the same mapping as getShareMedia. It is
     * separate from shareData.shareType, which chooses image or web mode. Any other code does
     * nothing, so no share starts and no toast appears.
     */
    public static void singleShare(Activity activity, LFShare shareData, int shareType) {
        // One listener instance serves as both listener list and callback, so the same toasts
        // follow whichever outcome the SDK reports. onStart is empty, so nothing is shown before
        // the result.
        UMShareListener shareListener = new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(activity, "分享成功啦");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(activity, "分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(activity, "分享取消了");
            }
        };

        // shareData.shareType == 1 means an image share, anything else a web page
        switch (shareType) {
            // Example: platform code 5 with shareData.shareType 1 calls shareWeiXinCircle with
            // TYPE_IMAGE and sends only the cover image. With shareData.shareType 0 it sends a web
            // card instead.
            case 5:
                if (shareData.shareType == 1) {
                    shareWeiXinCircle(activity, shareData, TYPE_IMAGE, shareListener);
                } else {
                    shareWeiXinCircle(activity, shareData, TYPE_WEB, shareListener);
                }
                break;
            case 4:
                if (shareData.shareType == 1) {
                    shareWeiXin(activity, shareData, TYPE_IMAGE, shareListener);
                } else {
                    shareWeiXin(activity, shareData, TYPE_WEB, shareListener);
                }
                break;
            case 3:
                if (shareData.shareType == 1) {
                    shareQQ(activity, shareData, TYPE_IMAGE, shareListener);
                } else {
                    shareQQ(activity, shareData, TYPE_WEB, shareListener);
                }
                break;
            case 2:
                if (shareData.shareType == 1) {
                    shareQZONE(activity, shareData, TYPE_IMAGE, shareListener);
                } else {
                    shareQZONE(activity, shareData, TYPE_WEB, shareListener);
                }
                break;
            case 1:
                if (shareData.shareType == 1) {
                    sinaShare(activity, shareData, TYPE_IMAGE, shareListener);
                } else {
                    sinaShare(activity, shareData, TYPE_WEB, shareListener);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shares to SHARE_MEDIA.WEIXIN. Image mode sends the cover alone. Web mode puts the cover as
     * the thumbnail of a UMWeb whose link prefers weixin_url over jumpUrl.
     */
    public static void shareWeiXin(Activity activity, LFShare shareData, int type,
                                   UMShareListener shareListener) {

        // Both branches need this UMImage: it is the whole payload in image mode and the thumbnail
        // in web mode.
        UMImage shareImg = null;
        //判断url是否存在
        if (TextUtils.isEmpty(shareData.coverUrl)) {
            // An empty or null coverUrl falls back to the bundled drawable, so every Umeng share
            // carries an image.
            shareImg = new UMImage(activity, R.drawable.yklive_icon_starlive);
        } else {
            shareImg = new UMImage(activity, shareData.coverUrl);
        }
        if (type == TYPE_IMAGE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareImg).setListenerList(shareListener, shareListener)
                    .setCallback(shareListener).share();
        } else {
            String jumpUrl;
            // Example: with weixin_url empty the card opens jumpUrl; any non-empty weixin_url wins
            // over jumpUrl.
            if (TextUtils.isEmpty(shareData.weixin_url)) {
                jumpUrl = shareData.jumpUrl;
            } else {
                jumpUrl = shareData.weixin_url;
            }
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(shareData.title);//标题
            web.setThumb(shareImg);  //缩略图
            web.setDescription(shareData.content);//描述

            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                    .setListenerList(shareListener, shareListener)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Same flow as shareWeiXin, but it targets SHARE_MEDIA.WEIXIN_CIRCLE and builds the web-card
     * title differently.
     */
    public static void shareWeiXinCircle(Activity activity, LFShare shareData, int type,
                                         UMShareListener shareListener) {

        UMImage shareImg = null;
        //判断url是否存在
        if (TextUtils.isEmpty(shareData.coverUrl)) {
            shareImg = new UMImage(activity, R.drawable.yklive_icon_starlive);
        } else {
            shareImg = new UMImage(activity, shareData.coverUrl);
        }
        if (type == TYPE_IMAGE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(shareImg)
                    .setListenerList(shareListener, shareListener).setCallback(shareListener)
                    .share();
        } else {
            String jumpUrl;
            if (TextUtils.isEmpty(shareData.weixin_url)) {
                jumpUrl = shareData.jumpUrl;
            } else {
                jumpUrl = shareData.weixin_url;
            }
            UMWeb web = new UMWeb(jumpUrl);
            // The card title uses content when it is non-empty and falls back to title. For
            // example, content "abc" gives title "abc" and description "abc", while empty content
            // gives shareData.title.
            web.setTitle(TextUtils.isEmpty(shareData.content) ? shareData.title : shareData.content);//标题
            web.setThumb(shareImg);  //缩略图
            web.setDescription(shareData.content);//描述
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                    .setListenerList(shareListener, shareListener)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Same flow for SHARE_MEDIA.QQ; its web link also prefers weixin_url over jumpUrl.
     */
    public static void shareQQ(Activity activity, LFShare shareData, int type,
                               UMShareListener shareListener) {

        UMImage shareImg = null;
        //判断url是否存在
        if (TextUtils.isEmpty(shareData.coverUrl)) {
            shareImg = new UMImage(activity, R.drawable.yklive_icon_starlive);
        } else {
            shareImg = new UMImage(activity, shareData.coverUrl);
        }
        if (type == TYPE_IMAGE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(shareImg)
                    .setListenerList(shareListener, shareListener).setCallback(shareListener)
                    .share();
        } else {
            String jumpUrl;
            if (TextUtils.isEmpty(shareData.weixin_url)) {
                jumpUrl = shareData.jumpUrl;
            } else {
                jumpUrl = shareData.weixin_url;
            }
            UMWeb web = new UMWeb(jumpUrl);
            web.setTitle(shareData.title);//标题
            web.setThumb(shareImg);  //缩略图
            web.setDescription(shareData.content);//描述

            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                    .setListenerList(shareListener, shareListener).setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Same flow for SHARE_MEDIA.QZONE, except that the web link prefers weibo_url over jumpUrl.
     */
    public static void shareQZONE(Activity activity, LFShare shareData, int type,
                                  UMShareListener shareListener) {
        //分享QQ空间
        UMImage shareImg = null;
        //判断url是否存在
        if (TextUtils.isEmpty(shareData.coverUrl)) {
            shareImg = new UMImage(activity, R.drawable.yklive_icon_starlive);
        } else {
            shareImg = new UMImage(activity, shareData.coverUrl);
        }
        if (type == TYPE_IMAGE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(shareImg)
                    .setListenerList(shareListener, shareListener).setCallback(shareListener)
                    .share();
        } else {
            String jumpUrl;
            if (TextUtils.isEmpty(shareData.weibo_url)) {
                jumpUrl = shareData.jumpUrl;
            } else {
                jumpUrl = shareData.weibo_url;
            }
            UMWeb web = new UMWeb(jumpUrl);

            web.setTitle(shareData.title);//标题
            web.setThumb(shareImg);  //缩略图
            web.setDescription(shareData.content);//描述
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                    .setListenerList(shareListener, shareListener).setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Sends through the DingTalk API instead of Umeng and takes no listener, so no toast reports
     * the outcome. There is no bundled-image fallback here, and the web branch always links to
     * jumpUrl.
     */
    public static void shareDD(final Activity activity, final LFShare shareData, int type) {
        // A fresh API instance is created on each call and stored in the static field before
        // sendReq uses it.
        iddShareApi = DDShareApiFactory.createDDShareApi(activity, "YOUR_DINGTALK_APP_ID", false);

        if (type == TYPE_IMAGE) {
            DDImageMessage imageObject = new DDImageMessage();
            imageObject.mImageUrl = shareData.coverUrl;

            DDMediaMessage msg = new DDMediaMessage();
            msg.mMediaObject = imageObject;

            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = msg;
            iddShareApi.sendReq(req);
        } else {
            // Web mode packs the link, title, content and cover URL (as thumbnail) into one
            // DDMediaMessage, which is then wrapped in a SendMessageToDD.Req.
            DDWebpageMessage pageMessage = new DDWebpageMessage();
            pageMessage.mUrl = shareData.jumpUrl;
            DDMediaMessage mediaMessage = new DDMediaMessage();
            mediaMessage.mMediaObject = pageMessage;
            mediaMessage.mTitle = shareData.title;
            mediaMessage.mContent = shareData.content;
            mediaMessage.mThumbUrl = shareData.coverUrl;
            SendMessageToDD.Req weibleReq = new SendMessageToDD.Req();
            weibleReq.mMediaMessage = mediaMessage;
            iddShareApi.sendReq(weibleReq);
        }
    }

    /*
    * 分享到新浪微博
    * */
    public static void sinaShare(Activity activity, LFShare shareData, int type, UMShareListener umShareListener) {
        // Same flow for SHARE_MEDIA.SINA; the web link prefers weibo_url over jumpUrl.
        UMImage shareimg = null;
        //判断url是否存在
        if (TextUtils.isEmpty(shareData.coverUrl)) {
            shareimg = new UMImage(activity, R.drawable.yklive_icon_starlive);
        } else {
            shareimg = new UMImage(activity, shareData.coverUrl);
        }
        if (type == TYPE_IMAGE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(shareimg)
                    .setListenerList(umShareListener, umShareListener)
                    .setCallback(umShareListener).share();
        } else {
            String sinaurl = "";
            if (TextUtils.isEmpty(shareData.weibo_url)) {
                sinaurl = shareData.jumpUrl;
            } else {
                sinaurl = shareData.weibo_url;
            }
            UMWeb web = new UMWeb(sinaurl);
            web.setTitle(shareData.title);//标题
            web.setThumb(shareimg);  //缩略图
            web.setDescription(shareData.content);//描述
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                    .setListenerList(umShareListener, umShareListener)
                    .setCallback(umShareListener).share();
        }

    }

    /**
     * Maps the platform codes used by singleShare to SHARE_MEDIA values. Any code outside 1 to 5
     * yields WEIXIN_CIRCLE, the same as code 5, so callers never get null.
     */
    public static SHARE_MEDIA getShareMedia(int shareType) {
        SHARE_MEDIA shareMedia;
        switch (shareType) {
            case 3:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            default:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return shareMedia;
    }
}
