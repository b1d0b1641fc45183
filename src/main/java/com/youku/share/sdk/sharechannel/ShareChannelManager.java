/*
 * Holds one channel instance per open-platform id and routes share requests and info lookups to
 * those instances. The constructor fills the map once, so a channel whose id fails the factory's
 * check makes the constructor throw. share looks up the channel by id and hands it to
 * shareToChannel. When no channel is stored for the id, shareToChannel reports an error through
 * the callback.
 */
package com.youku.share.sdk.sharechannel;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareutils.ShareLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareChannelManager {
    /**
     * Each key equals the id its channel reports, because createShareChannel checks this before
     * returning.
     */
    private HashMap<SHARE_OPENPLATFORM_ID, BaseShareChannel> mShareChannelMap = new HashMap<SHARE_OPENPLATFORM_ID, BaseShareChannel>();

    public ShareChannelManager() {
        initShareChannels();
    }

    private void initShareChannels() {
        // Clearing first means the map holds only what the factory lists now.
        mShareChannelMap.clear();
        ArrayList<SHARE_OPENPLATFORM_ID> channelIds = ShareChannelFactory.getShareChannelIds();
        for (SHARE_OPENPLATFORM_ID channelId : channelIds) {
            BaseShareChannel shareChannel = ShareChannelFactory.createShareChannel(channelId);
            mShareChannelMap.put(channelId, shareChannel);
        }
    }

    /**
     * Returns the channel's own result. ShareCopyLinkChannel returns false on every path, while
     * the DingTalk and QQ channels return true once the request is dispatched, so the outcome
     * reaches the caller through the callback.
     */
    public boolean share(SHARE_OPENPLATFORM_ID channelId, Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, IShareChannelCallback callback) {
        BaseShareChannel shareChannel = mShareChannelMap.get(channelId);
        return shareToChannel(shareChannel, channelId, context, shareContentData, shareInfoExtend, callback);
    }

    private boolean shareToChannel(BaseShareChannel shareChannel, SHARE_OPENPLATFORM_ID channelId, Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, IShareChannelCallback callback) {
        // An id with no entry reports onShareError with the requested id and returns false. The
        // callback is dereferenced here, so it must not be null.
        if (null == shareChannel) {
            ShareLogger.logE("ShareChannelManager.share: getShareChannel is null", new AndroidRuntimeException());
            callback.onShareError(channelId);
            return false;
        }
        return shareChannel.share(context, shareContentData, shareInfoExtend, callback);
    }

    /**
     * Returns one info per element of ids, in the same order and with duplicates kept. A null list
     * gives an empty result.
     */
    public ArrayList<ShareChannelInfo> getChannelInfo(ArrayList<SHARE_OPENPLATFORM_ID> ids) {
        ArrayList<ShareChannelInfo> channelInfos = new ArrayList<ShareChannelInfo>();
        if (null != ids) {
            for (SHARE_OPENPLATFORM_ID channelId : ids) {
                ShareChannelInfo info = mShareChannelMap.get(channelId).getShareChannelInfo();
                channelInfos.add(info);
            }
        }
        return channelInfos;
    }
}
