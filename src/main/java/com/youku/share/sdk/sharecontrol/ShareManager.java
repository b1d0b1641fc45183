/*
 * Entry point behind IShareManager: DataChecker checks a share, and if it passes the share runs as
 * a new ShareRequest; a new SharePropertyProvider builds the platform list on each call.
 */
package com.youku.share.sdk.sharecontrol;

import android.app.Activity;

import com.youku.share.sdk.sharedata.DataChecker;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareOpenPlatformInfo;

import java.util.ArrayList;

/**
 * The manager ShareFactory makes: checks the share info, then hands a ShareRequest to the controller;
 * the platform list comes from SharePropertyProvider.
 */
public class ShareManager implements IShareManager {

    @Override
    public boolean shareToOpenPlatform(Activity activity, ShareInfo shareInfo, IShareCallback shareCallback, ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        // A failed check returns false before any request is built, so no callback is invoked from
        // here.
        if (!DataChecker.checkShareInfo(activity, shareInfo)) {
            return false;
        }
        // Each share gets its own ShareRequest, and the result of its share() is passed back
        // unchanged.
        return new ShareRequest(activity, shareInfo, shareCallback, openPlatformId).share();
    }

    @Override
    public ArrayList<ShareOpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType) {
        return new SharePropertyProvider().getOpenPlatformInfoList(outputType);
    }
}
