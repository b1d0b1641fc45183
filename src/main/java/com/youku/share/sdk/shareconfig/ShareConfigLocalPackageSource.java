/*
 * Works out which share channels the device can use by probing for installed apps once, when the
 * object is built. The constructor runs initShareChannelSource, which asks each install check in
 * turn and appends the matching ids in a fixed order: Weixin, Weixin circle, QQ, QQ space, Weibo,
 * DingDing. getShareChannelIds hands back that same list. This source supplies no ordering, so
 * getShareChannelOrder returns null.
 */
package com.youku.share.sdk.shareconfig;

import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.share.sdk.ShareApplication;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.service.YKLiveService;

import java.util.ArrayList;

public class ShareConfigLocalPackageSource implements IShareConfigChannelSource {

    //注意，如果增加渠道，可以增加成员函数，判断新增的渠道是否安装，如果安装才添加这个渠道
    //---------------------------------------------------------------------------------
    private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> mCurrentShareChannelIds = new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>();

    //-------------------------------------------------------------------------------------------------

    public ShareConfigLocalPackageSource() {
        // The probe happens once here; apps installed or removed later are not seen by this
        // instance.
        initShareChannelSource();
    }

    @Override
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelIds() {
        return mCurrentShareChannelIds;
    }

    @Override
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelOrder() {
        // Null means this source gives no order; ShareConfigSource takes its order from the
        // default source only.
        return null;
    }

    private void initShareChannelSource() {
        // Clearing first means a repeat run rebuilds the list instead of adding duplicates.
        mCurrentShareChannelIds.clear();
        // One check governs both ids of a pair: the two Weixin channels need WeChat. Both QQ
        // channels, QQ space included, rest on the QQ package check alone.
        if (isWeiXinInstalled()) {
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
        }
        if (isQqInstalled()) {
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE);
        }
        if (isSinaWeiboInstalled()) {
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
        }
        if (isDingDingInstalled()) {
            mCurrentShareChannelIds.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING);
        }
    }

    /**
     * 微信是否安装
     *
     * @return
     */
    private boolean isWeiXinInstalled() {
        // 微信
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(ShareApplication.getShareContext(),
                "WEIXIN_APP_ID_PLACEHOLDER");
        // A null API object is treated as not installed rather than as an error.
        if (weixinApi == null) {
            return false;
        } else {
            return weixinApi.isWXAppInstalled();
        }
    }

    /**
     * qq是否安装
     *
     * @return
     */
    private boolean isQqInstalled() {
        return isPackageNameInstall("com.tencent.mobileqq");
    }

    /**
     * QZone是否安装
     *
     * @return
     */
    private boolean isQzoneInstalled() {

        return isPackageNameInstall("com.qzone");
    }

    /**
     * sina weibo 是否安装
     *
     * @return
     */
    private boolean isSinaWeiboInstalled() {
        return isPackageNameInstall("com.sina.weibo");

    }

    /**
     * 钉钉是否安装
     * @return
     */
    private static boolean isDingDingInstalled() {
        // Takes its context from YKLiveService rather than ShareApplication, unlike the other
        // checks; a null API object counts as not installed.
        IDDShareApi iddShareApi = DDShareApiFactory.createDDShareApi(YKLiveService.context, "DINGDING_APP_ID_PLACEHOLDER", true);
        if (iddShareApi == null) {
            return false;
        }
        return iddShareApi.isDDAppInstalled();
    }

    /**
     * 根据包名判断是否安装了某个应用
     *
     * @param packageName
     * @return item: true(已安装), false(未安装)
     */
    private boolean isPackageNameInstall(String packageName) {
        boolean installed = false;
        // With no share context the answer is false, so every package-based channel is left out.
        if (ShareApplication.getShareContext() != null) {
            PackageManager pm = ShareApplication.getShareContext().getPackageManager();
            try {
                // The returned package info is not used; only finding the package matters, and
                // NameNotFoundException means not installed.
                if (pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES) != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }
}
