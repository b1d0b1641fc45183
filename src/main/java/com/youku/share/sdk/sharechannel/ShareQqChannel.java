/*
 * Shares to QQ by running the SDK call inside QqShareCallbackActivity. share first builds the
 * parameter Bundle. It then registers a listener with ShareCallbackRoute, which the activity runs
 * in its onCreate, and starts that activity. The listener calls initSdk, registers an IUiListener
 * and calls shareToQQ with the Bundle. Each of complete, error and cancel reports to the callback,
 * finishes the activity and releases mTencent. mTencent is instance state that initSdk sets and
 * the IUiListener clears, so it is non-null only between those two points.
 */
package com.youku.share.sdk.sharechannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youku.share.activity.QqShareCallbackActivity;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.share.sdk.shareutils.ShareImageUtil;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.youkulive.usercenter.R;

import java.io.File;

public class ShareQqChannel extends BaseShareChannel {
    /**
     * Set by initSdk in openChannelAPP or in the deferred listener, and set back to null after a
     * QQ result.
     */
    private Tencent mTencent;

    @Override
    protected ShareChannelInfo initShareChannelInfo() {
        return new ShareChannelInfo(SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ, R.drawable.share_youku_sdk_qq_icon, mContext.getString(R.string.share_third_qq));
    }

    @Override
    public boolean openChannelAPP(Context context, SHARE_OPENPLATFORM_ID channelId) {
        if (context == null) {
            return false;
        }

        initSdk();

        // The launch intent for the QQ package is passed to startActivity exactly as returned.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean share(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, IShareChannelCallback callback) {
        Bundle params = new Bundle();
        // Image and web shares fill the same Bundle with different keys. The listener below
        // captures this Bundle, so it must be complete before the activity starts.
        if (isImageShare(shareContentData)) {
            configImageParams(context, shareContentData, params, shareInfoExtend);
        } else {
            configWebParams(context, shareContentData, params, shareInfoExtend);
        }

        // 分享在回调 Activity 的 onCreate 中执行
        ShareCallbackRoute.IExecuteShareListener executeShareListener = new ShareCallbackRoute.IExecuteShareListener() {
            @Override
            public boolean executeShareInOnCreate(final Activity executeContext) {
                initSdk();

                IUiListener qqUiListener = new IUiListener() {

                    @Override
                    public void onComplete(Object o) {
                        ShareLogger.logD("shareWebPage2QQ shareWebPage2QQ()  onComplete() object : " + o);
                        // The callback may be null here, unlike in
                        // ShareChannelManager.shareToChannel, so every path checks it first.
                        if (callback != null) {
                            callback.onShareComplete(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();

                        // Guards the release because mTencent may already have been cleared.
                        if (mTencent != null) {
                            mTencent.releaseResource();
                            mTencent = null;
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ShareLogger.logE("shareWebPage2QQ shareWebPage2QQ()  onError() uiError : " + uiError.errorMessage + " : " + uiError.errorDetail);

                        if (callback != null) {
                            callback.onShareError(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();

                        if (mTencent != null) {
                            mTencent.releaseResource();
                            mTencent = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        ShareLogger.logD("shareWebPage2QQ shareWebPage2QQ()  onCancel() ");

                        if (callback != null) {
                            callback.onShareCancel(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();

                        if (mTencent != null) {
                            mTencent.releaseResource();
                            mTencent = null;
                        }
                    }
                };

                setRouteChannelObject(qqUiListener);

                // mTencent was just set by initSdk in this same method, so it is non-null here.
                mTencent.shareToQQ(executeContext, params, qqUiListener);

                return true;
            }
        };

        // Registered before the activity starts, because the activity runs this listener in its
        // onCreate.
        setRouteExecuteShareListener(executeShareListener);

        try {
            Intent intent = new Intent();
            intent.setClass(context, QqShareCallbackActivity.class);

            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (NullPointerException e) {
            ShareLogger.logE("ShareQqChannel startActivity error");
            if (callback != null) {
                callback.onShareError(getShareChannelInfo().getShareChannelId());
            }
        }
        ShareLogger.logD("ShareQqChannel startActivity QqShareCallbackContext");

        // Returns true even when starting the activity failed, so callers learn the outcome from
        // the callback.
        return true;
    }

    private void initSdk() {
        // Built from mContext, not from the passed context or the callback activity.
        mTencent = Tencent.createInstance("QQ_APP_ID", mContext);
    }

    private void configImageParams(Context context, ShareInfo shareContentData, Bundle params, ShareInfoExtend shareInfoExtend) {
        // A local path is added only when the image URL is a file URL, so a web image URL adds no
        // image for an image share.
        params.putInt("req_type", 5);
        if (urlIsFile(shareContentData.getImageUrl())) {
            params.putString("imageLocalUrl", getLocalFilePath(shareContentData.getImageUrl()));
        }
    }

    private void configWebParams(Context context, ShareInfo shareContentData, Bundle params, ShareInfoExtend shareInfoExtend) {
        params.putInt("req_type", 1);
        params.putString("title", shareContentData.getTitle());
        params.putString("targetUrl", shareContentData.getUrl());

        // summary is added only for a non-empty description. title and targetUrl are always put,
        // even when null.
        if (!TextUtils.isEmpty(shareContentData.getDescription())) {
            params.putString("summary", shareContentData.getDescription());
        }
        
        // The image is chosen in this order: a web URL as is, then a file URL whose file exists,
        // then the thumbnail bytes saved as a cache file. For example, a file URL pointing to a
        // missing file falls through to the cache file. If saving also returns null, the imageUrl
        // key is left out.
        String imageUrl = null;
        if (urlIsWeb(shareContentData.getImageUrl())) {
            imageUrl = shareContentData.getImageUrl();
        } else if (urlIsFile(shareContentData.getImageUrl())) {
            File file = new File(getLocalFilePath(shareContentData.getImageUrl()));
            if (file.exists()) {
                imageUrl = getLocalFilePath(shareContentData.getImageUrl());
            }
        }

        //保存缓存图到本地
        if (imageUrl == null) {
            String cacheFile = ShareImageUtil.saveToCacheImageFile(context, shareInfoExtend.getThumbByte(), "sharethumbchacheimage");
            if (cacheFile != null) {
                imageUrl = cacheFile;
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
