/*
 * Maps each open-platform id to a newly built share channel object and keeps no state of its own.
 * getShareChannelIds gives the fixed set of ids, and createShareChannel builds one channel per id;
 * ShareChannelManager uses both to fill its map. openShareChannelAPP builds a channel the same way
 * and asks it to launch its app. Both builders then compare the requested id with the id the new
 * channel reports through getShareChannelInfo, and they throw AndroidRuntimeException when the two
 * differ.
 */
package com.youku.share.sdk.sharechannel;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareutils.ShareLogger;

import java.util.ArrayList;

public class ShareChannelFactory {
    /**
     * Private so the class is used only through its static methods.
     */
    private ShareChannelFactory() {}

    /**
     * Builds a new nine-element list on every call, so a caller may change it without affecting
     * later calls. ShareChannelManager walks this list in this order to fill its map, so an id
     * left out here never gets a channel there.
     */
    public static ArrayList<SHARE_OPENPLATFORM_ID> getShareChannelIds() {
        ArrayList<SHARE_OPENPLATFORM_ID> ids = new ArrayList<SHARE_OPENPLATFORM_ID>();
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE);
        ids.add(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
        return ids;
    }

    public static BaseShareChannel createShareChannel(SHARE_OPENPLATFORM_ID channelId) {
        BaseShareChannel shareChannel = null;
        // Each case pairs an id with its channel class. The class's initShareChannelInfo must
        // report that same id, as ShareCopyLinkChannel does with COPYLINK, or the check below
        // throws.
        switch (channelId) {
            case SHARE_OPENPLATFORM_ID_QQ:
                shareChannel = new ShareQqChannel();
                break;
            case SHARE_OPENPLATFORM_ID_ALIPAY:
                shareChannel = new ShareAlipayFriendChannel();
                break;
            case SHARE_OPENPLATFORM_ID_DINGDING:
                shareChannel = new ShareDingdingChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIXIN:
                shareChannel = new ShareWeixinFriendChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                shareChannel = new ShareWeixinTimeLineChannel();
                break;
            case SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE:
                shareChannel = new ShareAlipayTimeLineChannel();
                break;
            case SHARE_OPENPLATFORM_ID_COPYLINK:
                shareChannel = new ShareCopyLinkChannel();
                break;
            case SHARE_OPENPLATFORM_ID_QQSPACE:
                shareChannel = new ShareQzoneChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIBO:
                shareChannel = new ShareSinaWeiboChannel();
                break;
            default:
                ShareLogger.logE("createShareChannel error: can not creat SharePlugin in channelId = " + channelId, new AndroidRuntimeException());
                break;
        }

        // The id read back comes from the channel's own initShareChannelInfo. If the switch and
        // the class disagree, this throws rather than returning a channel that would be filed
        // under the wrong key.
        if (channelId != shareChannel.getShareChannelInfo().getShareChannelId()) {
            ShareLogger.logE("createShareChannel error: channelId : " + channelId
                    + " is not equal to  shareChannel.ShareChannelId");
            throw new AndroidRuntimeException();
        }

        return shareChannel;
    }

    /**
     * Selects the class with the same switch as createShareChannel, but launches the app before
     * the id check runs. The launch has therefore already happened even if the check then throws.
     */
    public static BaseShareChannel openShareChannelAPP(Context context, SHARE_OPENPLATFORM_ID channelId) {
        BaseShareChannel shareChannel = null;
        switch (channelId) {
            case SHARE_OPENPLATFORM_ID_QQ:
                shareChannel = new ShareQqChannel();
                break;
            case SHARE_OPENPLATFORM_ID_ALIPAY:
                shareChannel = new ShareAlipayFriendChannel();
                break;
            case SHARE_OPENPLATFORM_ID_DINGDING:
                shareChannel = new ShareDingdingChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIXIN:
                shareChannel = new ShareWeixinFriendChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                shareChannel = new ShareWeixinTimeLineChannel();
                break;
            case SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE:
                shareChannel = new ShareAlipayTimeLineChannel();
                break;
            case SHARE_OPENPLATFORM_ID_COPYLINK:
                shareChannel = new ShareCopyLinkChannel();
                break;
            case SHARE_OPENPLATFORM_ID_QQSPACE:
                shareChannel = new ShareQzoneChannel();
                break;
            case SHARE_OPENPLATFORM_ID_WEIBO:
                shareChannel = new ShareSinaWeiboChannel();
                break;
            default:
                ShareLogger.logE("createShareChannel error: can not creat SharePlugin in channelId = " + channelId, new AndroidRuntimeException());
                break;
        }
        // The boolean result is dropped. ShareCopyLinkChannel returns false and launches nothing,
        // and the QQ and DingTalk channels return false without launching when the context is
        // null.
        shareChannel.openChannelAPP(context, channelId);

        if (channelId != shareChannel.getShareChannelInfo().getShareChannelId()) {
            ShareLogger.logE("createShareChannel error: channelId : " + channelId
                    + " is not equal to  shareChannel.ShareChannelId");
            throw new AndroidRuntimeException();
        }

        return shareChannel;
    }
}
