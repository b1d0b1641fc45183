/*
 * Drives one share at a time. share checks the request, makes it current, shows a loading UI and
 * starts resource preparation. SharePrepareResource then calls onImageFinish for URL updates and
 * onAllBlockRequestFinish when blocking work ends. The latter posts READY_SHARE to a handler on
 * the main looper of the request's context, which dismisses loading and sends the content through
 * ShareChannelManager with this object as the channel callback. The complete, cancel and error
 * callbacks forward to the request's own callback and then call clearRequest. That cancels loading
 * work, drops the request and clears ShareCallbackRoute.
 */
package com.youku.share.sdk.sharecontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AndroidRuntimeException;

import com.youku.share.sdk.sharechannel.IShareChannelCallback;
import com.youku.share.sdk.sharechannel.ShareCallbackRoute;
import com.youku.share.sdk.sharechannel.ShareChannelManager;
import com.youku.share.sdk.shareconfig.ShareConfigManager;
import com.youku.share.sdk.sharedata.DataCompatible;
import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareui.ShareUiManager;
import com.youku.share.sdk.shareutils.ShareLogger;
import com.youku.share.sdk.shareutils.ShareUiUtil;

/**
 * 
 * 分享流程控制 接收分享请求->确认分享渠道->请求分享内容->分享->分享结果的处理
 */
public class ShareController implements 
	IShareChannelCallback, 
	ISharePrepareResourceListener {
	/**
	 * Created lazily under a class lock in getInstance; the public constructor still allows
	 * separate instances.
	 */
	private static ShareController mInstance;
	private ShareChannelManager mShareChannelManager; // 渠道管理类
	private ShareUiManager mShareUiManager;			 // UI管理类
	private ShareConfigManager mShareConfigManager; // 配置管理类
	private ShareRequest mCurrentShareRequest; // 当前分享请求
	/**
	 * Replaced with a fresh instance on every requestPrepareResource; this first one keeps
	 * cancelRequest and getThumbNail from meeting null before the first share.
	 */
	private SharePrepareResource mSharePrepareResource = new SharePrepareResource(this); // 获取当前分享请求资源的，SharePrepareResource对象
	/**
	 * Set only on the confirmed-channel path of share and checked before READY_SHARE is posted;
	 * clearRequest does not reset it.
	 */
	private ShareInfo.SHARE_OPENPLATFORM_ID mWaitShareForShareChannelId; // 资源准备完成后待分享的渠道

	public ShareController() {
		init();
	}

	public static ShareController getInstance() {
		if (mInstance == null) {
			synchronized (ShareController.class) {
				if (mInstance == null) {
					mInstance = new ShareController();
				}
			}
		}
		return mInstance;
	}

	private void init() {
		ShareLogger.logD("ShareController init begin");
		mShareConfigManager = new ShareConfigManager();
		mShareChannelManager = new ShareChannelManager();
		mShareUiManager = new ShareUiManager();
		ShareLogger.logD("ShareController init end");
	}

	/**
	 * 分享入口
	 * @param shareRequest
     * @return
     */
	public boolean share(ShareRequest shareRequest) {
		if (shareRequest == null) {
			ShareLogger.logE("ShareController share: request == null");
			return false;
		} else if (shareRequest.getShareInfo() == null) {
			ShareLogger.logE("ShareController share: request.getShareInfo() == null");
			return false;
		} else if (shareRequest.getShareInfo().getType() == null) {
			ShareLogger.logE("ShareController share: request.getShareInfo().getType() == null");
			return false;
		}

		// A pending request is replaced; its resource loading is cancelled, and a log with a stack
		// trace records it.
		if (null != mCurrentShareRequest) {
			ShareLogger.logE("when share new ShareRequest, the old ShareRequest is exist",
					new AndroidRuntimeException());
			mSharePrepareResource.cancelRequest(); // 取消旧请求的资源加载
		}
		// 设置当前ShareRequest
		mCurrentShareRequest = shareRequest;

		// The request is already current at this point, so a false return here or below leaves it
		// in place until the next share or clearRequest.
		if (mCurrentShareRequest.getContext() == null) {
			ShareLogger.logE(
					"ShareController.share: mCurrentShareRequest.getContext() == null",
					new AndroidRuntimeException());
			return false;
		} else {
			// Only requests with a confirmed channel go ahead; any other request returns false
			// with no UI shown.
			if (mCurrentShareRequest.isConfirmChannel()) { // 指定分享渠道的分享，此时不会弹出渠道的分享窗口
				mWaitShareForShareChannelId = mCurrentShareRequest.getConfirmChannelId();
				if (mCurrentShareRequest.getContext() != null) { // 显示loading
					mShareUiManager.showLoading(mCurrentShareRequest.getContext());
				}
				// true means preparation started, not that the share worked; the outcome arrives
				// later through the channel callbacks.
				requestPrepareResource(); // 准备分享资源：图片、缩略图
				return true;
			} else {
				ShareLogger.logE("ShareController--mconfirmShareChannelId:is wrong");
				return false;
			}
		}
	}

	private void clearRequest() {
		ShareLogger.logD("clearRequest ~~~~~~~~");
		// Ends the current share; called from every terminal channel callback and whenever the
		// share cannot proceed.
		mCurrentShareRequest = null;
		if (mSharePrepareResource != null) {
			mSharePrepareResource.cancelRequest(); // 取消当前所有请求，图片、缩略图。
		}
		if (mShareUiManager != null) {
			mShareUiManager.dismissLoading();
		}
		ShareCallbackRoute.getInstance().clear(); // 清空所有渠道的回调，
	}

	
	/**
	 * 分享到指定渠道
	 * @param shareChannelId
     * @return
     */
	private boolean shareToChannel(
			ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
		boolean result = true;
		if (mCurrentShareRequest == null
				|| mCurrentShareRequest.getContext() == null) {
			// 这种情况无效， 爆异常
			ShareLogger
					.logE("ShareController.onChannelSelected: mCurrentShareRequest.getContext() == null",
							new AndroidRuntimeException());
			result = false;
		} else {
			ShareInfo shareInfo = mCurrentShareRequest.getShareInfo(); // 分享内容
			ShareInfoExtend shareInfoExtend = mCurrentShareRequest.getShareInfoExtend(); // 扩展数据
			// Thumbnail bytes come from the current preparer, which requestPrepareResource built
			// for this same request.
			shareInfoExtend.setThumbBytes(mSharePrepareResource.getThumbNail()); // 设置缩略图
            // Runs on the request's ShareInfo before it is handed to the channel, so
            // channel-specific handling applies to this share.
            DataCompatible.compatibleShareInfo(shareInfo, shareChannelId); // 按渠道兼容分享内容

			// The dispatch returns nothing here, so result stays true once request and context
			// exist.
			mShareChannelManager.share(shareChannelId,
					mCurrentShareRequest.getContext(), shareInfo,
					shareInfoExtend, this);
		}
		return result;
	}

	/**
	 * 执行回调
	 * @param shareChannelId
	 */
	@Override
	public void onShareComplete(
			ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
		if (mCurrentShareRequest != null
                && mCurrentShareRequest.getShareCallback() != null) {
            // Forwarded before clearRequest, while the request and its callback are still set;
            // afterwards the request, loaders, loading UI and channel callbacks are all reset.
            mCurrentShareRequest.getShareCallback().onShareComplete(
					shareChannelId);
        }
		
		if (mCurrentShareRequest != null) {
		}
		
		clearRequest();
	}

	/**
	 * 执行回调
	 * @param shareChannelId
     */
	@Override
	public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
		if (mCurrentShareRequest != null
                && mCurrentShareRequest.getShareCallback() != null) {
            mCurrentShareRequest.getShareCallback().onShareCancel(
					shareChannelId);
        }
		
		if (mCurrentShareRequest != null) {
		}
		
		clearRequest();
	}

	/**
	 * 执行回调
	 * @param shareChannelId
     */
	@Override
	public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
		if (mCurrentShareRequest != null
                && mCurrentShareRequest.getShareCallback() != null) {
            mCurrentShareRequest.getShareCallback()
					.onShareError(shareChannelId);
        }
		
		if (mCurrentShareRequest != null) {
			// Besides forwarding, an error raises a debug dialog naming the channel id, shown
			// through the request's context.
			ShareUiUtil.showDebugErrorDialog(
					mCurrentShareRequest.getContext(), "三方分享sdk返回error",
					"openPlatformId = " + shareChannelId);
		}
		
		clearRequest();
	}

	private void requestPrepareResource() {
		mSharePrepareResource = new SharePrepareResource(this);
		// Image output asks for 8|2 = 10, where the thumbnail waits for the compressed image.
		// Other types ask for 2|16 = 18, where the original image loads without holding back the
		// share.
		if (mCurrentShareRequest.getShareInfo().getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE) {
			// 待分享的图片预处理, 包括ImageCompress和ThumbCreate
			mSharePrepareResource.request(mCurrentShareRequest,
					SharePrepareResource.REQUEST_BLOCK_IMAGE
							| SharePrepareResource.REQUEST_BLOCK_THUMBNAIL);
		} else {
			// 待分享的原始图片预处理，主要是图片下载
			// 缩略图预处理，主要是ThumbCreate
			mSharePrepareResource.request(mCurrentShareRequest,
					SharePrepareResource.REQUEST_BLOCK_THUMBNAIL
							| SharePrepareResource.REQUEST_IMAGE);
		}
	}

	/**
	 * 图片下载，请求返回时，回调在此处
	 * @param sharePrepareResource
     */
	@Override
	public void onImageFinish(SharePrepareResource sharePrepareResource) {
		String neturl = sharePrepareResource.getImageUrl();
		// Only a URL that differs from the info's current imageUrl is written back. For image
		// shares it replaces imageUrl, which getThumbNail later uses as its key; other types store
		// it as netOriginalImageUrl and leave imageUrl untouched.
		if (neturl != null
				&& !neturl
						.equals(mCurrentShareRequest.getShareInfo().getImageUrl())) {
			// 原始图片
			if (mCurrentShareRequest.getShareInfo().getType() == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE) {
				mCurrentShareRequest.getShareInfo().setImageUrl(neturl);
			} else {
				mCurrentShareRequest.getShareInfo().setNetOriginalImageUrl(neturl);
			}
		}
	}

	/**
	 * 所有阻塞的资源请求完成后，在主线程中开始分享
     */
	@Override
	public void onAllBlockRequestFinish() {
		// Nothing is posted unless a channel was confirmed. The share itself is moved onto the
		// main looper of the request's context, and without a context the request is cleared
		// instead.
		if (mWaitShareForShareChannelId != null) {
			if (mCurrentShareRequest != null
					&& mCurrentShareRequest.getContext() != null) {
				// A new handler is made per message; READY_SHARE is the only code it handles.
				new MyHandler(mCurrentShareRequest.getContext().getMainLooper()).sendEmptyMessage(READY_SHARE);
			} else {
				clearRequest();
			}
		}
	}

	/**
	 * 分享控制的消息体
 	 */
	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_SHARE:
				if (mShareUiManager != null) {
					mShareUiManager.dismissLoading();
				}
				// Loading is dismissed first; a false result clears the request here, since no
				// channel dispatch happened and so no channel callback follows.
				boolean isShareSuccess = shareToChannel(mWaitShareForShareChannelId);
				if (!isShareSuccess) {
					clearRequest();
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Message code used only between this controller and its handler.
	 */
	private static final int READY_SHARE = 1000;
}
