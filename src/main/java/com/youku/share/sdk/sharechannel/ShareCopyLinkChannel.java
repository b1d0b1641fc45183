/*
 * Copies the share URL to the system clipboard and reports the result through the callback before
 * share returns. copyVideoLink records whether the copy worked in mCopySucceeded, and share reads
 * that field straight after. The channel has no app to open.
 */
package com.youku.share.sdk.sharechannel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.youkulive.usercenter.R;

public class ShareCopyLinkChannel extends BaseShareChannel {

    /**
     * Rewritten by every copyVideoLink call before share reads it, so a value from an earlier
     * share never leaks into a later one.
     */
    private boolean mCopySucceeded;
    
    @Override
    public boolean share(Context context, ShareInfo shareContentData,
            ShareInfoExtend shareInfoExtend,
            IShareChannelCallback callback) {
        // Null share data skips the copy and reports onShareError.
        if (shareContentData != null) {
            copyVideoLink(shareContentData.getUrl());
            // The toast and the completion callback fire only if setPrimaryClip succeeded.
            if (!mCopySucceeded) {
                callback.onShareError(getShareChannelInfo().getShareChannelId());
                return false;
            }
            // The toast text comes from mContext, not from the context passed to share.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();

            callback.onShareComplete(getShareChannelInfo().getShareChannelId());

        } else {
            callback.onShareError(getShareChannelInfo().getShareChannelId());
        }
        // Every path returns false, even after onShareComplete. For this channel the callback, not
        // the boolean, tells success from failure.
        return false;
    }

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK, R.drawable.share_youku_sdk_copylink_icon, mContext.getString(R.string.share_third_copy_link));
    }
    
    @Override
    public boolean openChannelAPP(Context context, SHARE_OPENPLATFORM_ID channelId) {
        // Does nothing, so openShareChannelAPP on this id only builds the object and checks its
        // id.
        return false;
    }

    private void copyVideoLink(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", content);
        // Any exception from setPrimaryClip is logged and clears the flag, which makes share
        // report onShareError.
        try {
            cmb.setPrimaryClip(clipData);
            mCopySucceeded = true;
        } catch (Exception e) {
            mCopySucceeded = false;
            ShareLogger.logE("copyVideoLink  error: " + e.toString());
        }
    }
}
