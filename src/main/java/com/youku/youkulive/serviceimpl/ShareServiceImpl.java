/*
 * Exposes one process-wide share service that forwards both share operations to an IShareManager
 * obtained from ShareFactory. getInstance hands out the single ShareServiceImpl. The first share
 * call then creates the underlying manager, and later calls reuse it, so callers never deal with
 * ShareFactory directly.
 */
package com.youku.youkulive.serviceimpl;

import android.app.Activity;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareFactory;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareOpenPlatformInfo;

import java.util.ArrayList;

/**
 * 分享
 */
public class ShareServiceImpl implements IShareManager {

    private static ShareServiceImpl instance;
    /**
     * Underlying manager. It is null until getShareManagerInstance first runs, and is then kept
     * for the life of the singleton.
     */
    private IShareManager SMInstance;

    public static synchronized ShareServiceImpl getInstance() {
        if (instance == null) {
            instance = new ShareServiceImpl();
        }
        return instance;
    }

    /**
     * 获取 ShareManager 实例
     * @return
     */
    private IShareManager getShareManagerInstance() {

        if (SMInstance == null) {
            SMInstance = ShareFactory.createShareManager();
        }
        return SMInstance;
    }

    /**
     * 分享实现
     * @param activity
     * @param shareInfo
     * @param mShareCallback
     * @param iD
     * @return
     */
    @Override
    public boolean shareToOpenPlatform(Activity activity, ShareInfo shareInfo, IShareCallback mShareCallback, ShareInfo.SHARE_OPENPLATFORM_ID iD) {
        // All four arguments go through unchanged, and the boolean result comes straight from the
        // delegate.
        return getShareManagerInstance().shareToOpenPlatform(activity,shareInfo,mShareCallback,iD);
    }

    /**
     *  获取分享列表
     * @param outputtype
     * @return
     */
    @Override
    public ArrayList<ShareOpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputtype) {
        // The list is whatever the delegate returns for this output type. Nothing is filtered or
        // cached here.
        return  getShareManagerInstance().getOpenPlatformInfoList(outputtype);
    }
}
