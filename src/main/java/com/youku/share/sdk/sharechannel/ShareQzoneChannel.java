/*
 * Shares content to QQ Zone through the Tencent SDK. share first fills a Bundle: image shares get
 * request type 3 and one local image path, and other shares get request type 1, title, target URL,
 * optional summary and one image. It then registers a listener with the callback route and starts
 * QzoneShareCallbackActivity. The SDK call is deferred to executeShareInOnCreate, which receives
 * an Activity to share from. The mTencent field is recreated by initSdk on every share or open,
 * and whichever listener callback fires releases it and sets it to null.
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
import com.youku.share.activity.QzoneShareCallbackActivity;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareImageUtil;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.share.sdk.shareutils.ShareUrlUtil;
import com.youku.youkulive.usercenter.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享到QQ空间
 */
public class ShareQzoneChannel extends BaseShareChannel {
	/**
	 * SDK instance shared by initSdk, the deferred share call and the listener; it is null after
	 * any listener callback, which is why the share calls check it first.
	 */
	private Tencent mTencent;

	@Override
	protected ShareChannelInfo initShareChannelInfo() {
		// Channel id, icon and localized label that identify this channel to the rest of the share
		// SDK.
		return new ShareChannelInfo(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE, R.drawable.share_youku_sdk_qzone_icon,
				mContext.getString(R.string.share_third_qqzone));
	}

	@Override
	public boolean openChannelAPP(Context context, ShareInfo.SHARE_OPENPLATFORM_ID channelId) {
		// Only a null context yields false; otherwise the SDK is initialized and the app is
		// launched by its package name, returning true.
		if (context == null) {
			return false;
		}
		initSdk();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.qzone");
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean share(Context context, ShareInfo shareContentData, ShareInfoExtend shareInfoExtend, final IShareChannelCallback callback) {
		initSdk();
		// The bundle is filled before the activity starts and is captured by the listener below,
		// so it must be complete here.
		final Bundle params = new Bundle();
		if (isImageShare(shareContentData)) {
		    configImageParams(context, shareContentData, params, shareInfoExtend);
        } else {
            configWebParams(context, shareContentData, params, shareInfoExtend);
        }

	    // Nothing is sent to QQ Zone in share itself; the real SDK call runs when the route
	    // invokes this listener with an activity.
	    final ShareCallbackRoute.IExecuteShareListener executeShareListener = new ShareCallbackRoute.IExecuteShareListener() {

            @Override
            public boolean executeShareInOnCreate(final Activity executeContext) {
                IUiListener qqUiListener = new IUiListener() {
                    @Override
                    public void onComplete(Object object) {
                        ShareLogger.logD("shareWebPage2QQ shareWebPage2QQ()  onComplete() object : " + object);
                        if (callback != null) {
                            // The caller's callback is told first, then the host activity is
                            // finished, then the SDK is released and dropped so the next share
                            // builds a fresh instance in initSdk.
                            callback.onShareComplete(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();
                        mTencent.releaseResource();
                        mTencent = null;
                    }

                    @Override
                    public void onError(UiError uiError) {
                        ShareLogger.logD("shareWebPage2QQ shareWebPage2QQ()  onError() uiError : " + uiError.errorMessage + " : "
                                + uiError.errorDetail);
                        if (callback != null) {
                            callback.onShareError(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();
                        mTencent.releaseResource();
                        mTencent = null;
                    }

                    @Override
                    public void onCancel() {
                        ShareLogger.logD("shareWebPage2QQ shareWebPage2QQ()  onCancel() ");
                        if (callback != null) {
                            callback.onShareCancel(getShareChannelInfo().getShareChannelId());
                        }
                        executeContext.finish();
                        mTencent.releaseResource();
                        mTencent = null;
                    }
                };
                
                // Registers the listener with the route as the channel object of this share.
                setRouteChannelObject(qqUiListener);
                // The check is repeated rather than stored, so it matches the bundle built
                // earlier: image shares use publishToQzone with the type 3 bundle, and web shares
                // use shareToQzone with the type 1 bundle. If mTencent is already null, nothing is
                // sent but true is still returned.
                if(isImageShare(shareContentData)) {
                    if (mTencent != null) {
                        mTencent.publishToQzone(executeContext, params, qqUiListener);
                    }
                } else {
                    if (mTencent != null) {
                        mTencent.shareToQzone(executeContext, params, qqUiListener);
                    }
                }
                return true;
            }
            
        };
        setRouteExecuteShareListener(executeShareListener);
		
		Intent intent = new Intent();
		intent.setClass(context, QzoneShareCallbackActivity.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
        ShareLogger.logD("ShareQqChannel startActivity QqShareCallbackContext");
		// True means only that the host activity was started; the outcome arrives later through
		// the callback.
		return true;
	}

	private void initSdk() {
		// Creates a new Tencent instance on each call, replacing any previous one held in
		// mTencent.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
	}

	/**
	 * 配置分享图片到QQ空间的bundle
	 * 
	 * @param shareContentData
	 * @param params
	 */
	private void configImageParams(Context context, ShareInfo shareContentData, Bundle params, ShareInfoExtend shareInfoExtend) {
		params.putInt("req_type", 3);
		String imgUrl = shareContentData.getImageUrl();
		// The image URL is converted to a local file path and sent as a one-element list.
		imgUrl = ShareUrlUtil.getLocalFilePath(imgUrl);
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(imgUrl);
		params.putStringArrayList("imageUrl", imgUrlList);
	}

	/**
	 * 配置分享网页到QQ空间的bundle
	 * 
	 * @param shareContentData
	 * @param params
	 */
	private void configWebParams(Context context, ShareInfo shareContentData, Bundle params, ShareInfoExtend shareInfoExtend) {
		params.putInt("req_type", 1);
		params.putString("title", shareContentData.getTitle());
		params.putString("targetUrl", shareContentData.getUrl());
		if (!TextUtils.isEmpty(shareContentData.getDescription())) {
		    params.putString("summary", shareContentData.getDescription());
		}
		
		// The image is chosen in this order: a web URL as it stands, then a file URL only if the
		// file exists (using its local path), then the thumbnail bytes saved to a cache file. For
		// example, a file URL whose file is missing falls through to the cached thumbnail.
		String imageUrl = null;
		if (urlIsWeb(shareContentData.getImageUrl())) {
		    imageUrl = shareContentData.getImageUrl();
		} else if (urlIsFile(shareContentData.getImageUrl())) {
		    File file = new File(getLocalFilePath(shareContentData.getImageUrl()));
		    if (file.exists()) {
		        imageUrl = getLocalFilePath(shareContentData.getImageUrl());
		    }
		}
		
		//thumbByte保存缩略图
		if (imageUrl == null){
		    String saveResult = ShareImageUtil.saveToCacheImageFile(context, shareInfoExtend.getThumbByte(), "sharethumbchacheimage");
		    // A null result from saving the thumbnail leaves imageUrl null, so the empty-list
		    // branch below is used.
		    if (saveResult != null) {
		        imageUrl = saveResult;
		    }
		}
		
		// Bundle keys are unique, so the putStringArrayList call replaces the string stored just
		// before it; the bundle ends up holding a one-element list under imageUrl.
		if (!TextUtils.isEmpty(imageUrl)) {
		    params.putString("imageUrl", imageUrl);
            ArrayList<String> imgUrlList = new ArrayList<String>();
	        imgUrlList.add(imageUrl);
	        params.putStringArrayList("imageUrl", imgUrlList);
		} else {
		    // With no usable image, an empty list is still stored under imageUrl.
		    ArrayList<String> imgUrlList = new ArrayList<String>();
		    params.putStringArrayList("imageUrl", imgUrlList);
		}
	}
	
}
