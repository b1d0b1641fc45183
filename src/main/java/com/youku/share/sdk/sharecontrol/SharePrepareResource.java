/*
 * Loads the images a share needs and tells its listener when every blocking load is done. request
 * turns the requested bits into a mask of outstanding blocking work and starts the loaders. Each
 * finish clears its bit in onBlockRequestFinish, and when the mask reaches zero the listener's
 * onAllBlockRequestFinish runs unless cancelRequest was called. With a blocking image, the
 * thumbnail and the original image start only after that image finishes, from onLoadImageFinish.
 */
package com.youku.share.sdk.sharecontrol;

import com.youku.share.sdk.shareloader.IShareImageLoaderListener;
import com.youku.share.sdk.shareloader.IShareThumbLoaderListener;
import com.youku.share.sdk.shareloader.ShareImageLoader;
import com.youku.share.sdk.shareloader.ShareThumbLoader;

/**
 * 图片准备,压缩和下载； 缩略图生成
 * 
 */
public class SharePrepareResource implements IShareThumbLoaderListener,
		IShareImageLoaderListener {

	// block请求类型：分享各渠道时，需要等待请求完成才能进行到下一步
	public static final int REQUEST_BLOCK_SHAREKEY = 4; // 分享key请求
	public static final int REQUEST_BLOCK_IMAGE = 8; 	// 请求压缩图片
	public static final int REQUEST_BLOCK_THUMBNAIL = 2;// 缩略图

	public static final int REQUEST_IMAGE = 16;	// 获取原图

	/**
	 * Bitmask of blocking loads still running; zero means ready. Trace for 10: request sets 8, the
	 * image finish sets 2 then clears 8 leaving 2, and the thumbnail finish clears 2, reaching 0
	 * and notifying.
	 */
	private int mCurrentBlockRequestType;		// 未完成的阻塞请求
	private int mCurrentAllRequestType;		   // 所有请求类型
	private ShareThumbLoader mShareThumbLoader; // 缩略图
	private ShareImageLoader mShareImageLoader;	// 图片压缩
	private ShareRequest mShareRequest;		    // 当前SharRequest
	private final ISharePrepareResourceListener mListener; // 资源请求结果的外部回调
	/**
	 * Set by cancelRequest and never cleared, so a cancelled instance never sends the ready
	 * callback again; onImageFinish is still forwarded.
	 */
	private boolean mCancelled;

	public SharePrepareResource(final ISharePrepareResourceListener listener) {
		mListener = listener;
	}

	/**
	 * 按请求类型加载资源
	 * 
	 * @param shareRequest
	 * @param requestType
     */
	public void request(ShareRequest shareRequest, int requestType) {
		
		mShareRequest = shareRequest;
		// On any missing piece nothing starts, so the listener gets no callback from this request.
		if (mShareRequest == null || 
				mShareRequest.getShareInfo() == null || 
				mShareRequest.getShareInfoExtend() == null || 
				mShareRequest.getContext() == null) {
			return;
		}

		// 阻塞资源
		mCurrentBlockRequestType = 0;
		mCurrentAllRequestType = requestType;
		if ((requestType & REQUEST_BLOCK_SHAREKEY) != 0) { // 暂留
			mCurrentBlockRequestType |= REQUEST_BLOCK_SHAREKEY;
		}

		if ((requestType & REQUEST_BLOCK_IMAGE) != 0) {		// 先下载图片，如果需要缩略图，图片完成后再生成缩略图
			mCurrentBlockRequestType |= REQUEST_BLOCK_IMAGE;
			requestImage(shareRequest.getShareInfo().getImageUrl());
		}

		// When a blocking image is requested, the thumbnail is deferred to onLoadImageFinish,
		// where it is built from the loaded image's URL.
		if ((requestType & REQUEST_BLOCK_THUMBNAIL) != 0
				&& (mCurrentAllRequestType & REQUEST_BLOCK_IMAGE) == 0 ) { // 特殊处理缩略图
			mCurrentBlockRequestType |= REQUEST_BLOCK_THUMBNAIL;
			requestThumbNail();
		}

		// Not a blocking bit, so its completion does not hold back the share. With a blocking image
		// it starts once that image is done, as both use the one loader field and callback.
		if ((requestType & REQUEST_IMAGE) != 0
				&& (requestType & REQUEST_BLOCK_IMAGE) == 0) { // 原图
			requestImage(shareRequest.getShareInfo().getNetOriginalImageUrl());
		}
	}
	
	private void requestThumbNail() {
		mShareThumbLoader = new ShareThumbLoader(this);
		if (mShareRequest.getShareInfo() != null ) {
			if (mShareRequest.getShareInfo().getImageUrl() != null) {
				mShareThumbLoader.requestThumb(mShareRequest.getContext(),
						mShareRequest.getShareInfo().getImageUrl());
			} else {
				// A null image URL counts as an instant thumbnail finish. With 18 the mask drops
				// to zero here and the listener is notified inside request(), before the original
				// image load starts.
				onBlockRequestFinish(REQUEST_BLOCK_THUMBNAIL);
			}
		}
	}
	
	private void requestThumbNail(String imageurl) {
		// Without a request or context this returns without starting a loader.
		if (mShareRequest == null || mShareRequest.getContext() == null) {
			return;
        }
		mShareThumbLoader = new ShareThumbLoader(this);
		mShareThumbLoader.requestThumb(mShareRequest.getContext(), imageurl);
	}

	/**
	 * 请求图片
	 * @param pictureUrl
     */
	public void requestImage(String pictureUrl) {
		// Each call replaces the loader field, so cancelRequest and getImageUrl reach only the
		// most recent image loader.
		mShareImageLoader = new ShareImageLoader(this);
		mShareImageLoader.requestImage(pictureUrl);
	}

	/**
	 * 缩略图加载完成
	 * 
	 * @param loader
	 */
	@Override
	public void onLoadThumbFinish(ShareThumbLoader loader) {
		onBlockRequestFinish(REQUEST_BLOCK_THUMBNAIL);
	}

	public boolean isBlockRequestFinished() {
		return (mCurrentBlockRequestType == 0);
	}

	/** 取消 **/
	public void cancelRequest() {
		mCancelled = true;
		if (mShareThumbLoader != null) {
			mShareThumbLoader.cancelRequest();
		}
		if (mShareImageLoader != null) {
			mShareImageLoader.cancelLoad();
		}
	}

	// 判断当前阻塞请求的状态
	private void onBlockRequestFinish(final int requestType) {
		// Clearing a bit that is not set leaves the mask unchanged, so a repeated finish does no
		// harm.
		mCurrentBlockRequestType &= (~requestType);
		if (mCurrentBlockRequestType == 0) {
			// A cancelled request's loaders may still finish (a cancelled thumbnail reports its
			// end); nothing is told then.
			if (mListener != null && !mCancelled) {
				mListener.onAllBlockRequestFinish();
			}
		}
	}

	/** 图片加载完成 **/
	@Override
	public void onLoadImageFinish() {
		if(mListener != null){
			mListener.onImageFinish(this); // 当前请求的处理， 回调修改shareInfo中的url
		}
		// Only a still-pending blocking image runs this branch; the later non-blocking original
		// image just updates URLs through the listener.
		if ((mCurrentBlockRequestType & REQUEST_BLOCK_IMAGE) != 0) {
			if ((mCurrentAllRequestType & REQUEST_BLOCK_THUMBNAIL) != 0) { // 压缩图比较小，通过压缩图片生成缩略图
				// The thumbnail bit is set before the image bit is cleared below; reversing the
				// order would let the mask hit zero and start the share before the thumbnail
				// exists.
				mCurrentBlockRequestType |= REQUEST_BLOCK_THUMBNAIL;
				requestThumbNail(getImageUrl()); // imageurl是mShareRequest.getshareInfo.getImageUrl()或者是mShareImageLoader.getImageUrl
			}
			if ((mCurrentAllRequestType & REQUEST_IMAGE) != 0) { // 压缩图完成后再下载原图
				// This replaces mShareImageLoader, so getImageUrl afterwards returns the
				// original-image loader's URL.
				requestImage(mShareRequest.getShareInfo().getNetOriginalImageUrl());
			}
			onBlockRequestFinish(REQUEST_BLOCK_IMAGE);
		}
	}

	public byte[] getThumbNail() {
		byte[] thumb = null;
		if (mShareThumbLoader != null && mShareRequest != null
				&& mShareRequest.getShareInfo() != null
				&& mShareRequest.getContext() != null) {
			// Keyed by the info's current imageUrl. For image shares, ShareController has already
			// set that in onImageFinish to the loader's URL, the same URL requestThumbNail was
			// given.
			thumb = mShareThumbLoader.getThumbBytes(mShareRequest.getContext(),
					mShareRequest.getShareInfo().getImageUrl());
		}
		return thumb;
	}

	public String getImageUrl() {
		String imageUrl;
		// Once any image loader exists its URL is used, even when it is the non-blocking
		// original-image loader.
		if(mShareImageLoader != null){
			imageUrl = mShareImageLoader.getImageUrl(); // 经过压缩的文件
		}else{
			imageUrl = mShareRequest.getShareInfo().getImageUrl();
		}
		return imageUrl;
	}
}
