/*
 * Base for share channels. It holds the channel's ShareChannelInfo and forwards callback
 * registration and share outcomes to the ShareCallbackRoute singleton, so subclasses can report
 * complete, cancel or error without holding the caller's callback themselves. setRouteCallback
 * must run before any callback*ByRoute call, because it hands the route the callback together with
 * this channel's id. URL checks delegate to ShareUrlUtil.
 */
package com.youku.share.sdk.sharechannel;

import android.content.Context;

import com.youku.share.sdk.ShareApplication;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareUrlUtil;

/**
 * 分享基类
 */
public abstract class BaseShareChannel {

    /**
     * Field initializers run before the constructor body, so mContext is already set when the
     * no-arg constructor calls initShareChannelInfo, and subclasses use it there to load their
     * label string. It is null if getShareContext finds no context.
     */
    public Context mContext=ShareApplication.getShareContext();
    protected final ShareChannelInfo mShareChannelInfo;
    /**
     * 打开第三方app
     *
     * @param activity
     * @param openChannel
     * @return
     */
    public abstract boolean openChannelAPP(Context activity, ShareInfo.SHARE_OPENPLATFORM_ID openChannel);
    /**
     * 执行分享
     *
     * @param activity
     * @param content
     * @param extendData
     * @param channelCallback
     * @return
     */
    public abstract boolean share(Context activity, ShareInfo content, ShareInfoExtend extendData, IShareChannelCallback channelCallback);

    /**
     * This calls an overridable method from the constructor, before subclass field initializers
     * have run, so initShareChannelInfo may rely only on base-class fields such as mContext.
     */
    public BaseShareChannel() {
        mShareChannelInfo = initShareChannelInfo();
    }

    public BaseShareChannel(ShareChannelInfo shareChannelInfo) {
        mShareChannelInfo = shareChannelInfo;
    }

    /**
     * 分享渠道实现基础类初始化
     */
    protected abstract ShareChannelInfo initShareChannelInfo();

    /**
     * 获取分享渠道信息
     *
     * @return
     */
    public ShareChannelInfo getShareChannelInfo() {
        return mShareChannelInfo;
    }

    protected void setRouteChannelObject(Object channelRouteObject) {
        ShareCallbackRoute.getInstance().setRouteChannelObject(channelRouteObject);
    }

    protected void setRouteExecuteShareListener(ShareCallbackRoute.IExecuteShareListener executeShareListener) {
        ShareCallbackRoute.getInstance().setRouteExecuteShareListener(executeShareListener);
    }

    protected void setRouteCallback(IShareChannelCallback channelCallback) {
        // mShareChannelInfo must be non-null here, which holds whenever initShareChannelInfo
        // returned an object.
        ShareCallbackRoute.getInstance().setChannelCallback(channelCallback, mShareChannelInfo.getShareChannelId());
    }

    protected void callbackErrorByRoute() {
        ShareCallbackRoute.getInstance().onShareError();
    }

    protected void callbackCompleteByRoute() {
        ShareCallbackRoute.getInstance().onShareComplete();
    }

    protected void callbackCancelByRoute() {
        ShareCallbackRoute.getInstance().onShareCancel();
    }

    protected boolean urlIsFile(String url) {
        return ShareUrlUtil.urlIsFile(url);
    }

    protected boolean urlIsWeb(String url) {
        return ShareUrlUtil.urlIsWeb(url);
    }

    protected String getLocalFilePath(String url) {
        return ShareUrlUtil.getLocalFilePath(url);
    }

    protected boolean isImageShare(ShareInfo content) {
        // GIF content counts as image content, so it takes the image-sharing path.
        return (content.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE
                || content.getType()==ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_GIF);
    }
    protected boolean isSmallVideoShare(ShareInfo content) {
        return (content.getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO);
    }

}
