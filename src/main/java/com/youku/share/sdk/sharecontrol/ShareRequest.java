/*
 * Carries everything one share needs: the context, the content, the result callback, an optional
 * fixed channel and per-request extension data. share() hands the request itself to a new
 * ShareController, which reads these values back through the getters.
 */
package com.youku.share.sdk.sharecontrol;

import android.content.Context;

import com.youku.share.sdk.sharedata.ShareInfoExtend;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareRequest{
	private static final boolean USE_SINGLE_INSTANCE_CONTROLLER = false;

	/**
	 * The context is held weakly, so getContext can return null once the context has been
	 * collected, and callers must check for that.
	 */
	private WeakReference<Context> mContextWeakReference;
	private ShareInfo mShareInfo;
	private IShareCallback mShareCallback;
	
	/**扩展ShareInfo**/
	private ShareInfoExtend mShareInfoExtend;
	
	
	/**指定的渠道信息**/
	private ShareInfo.SHARE_OPENPLATFORM_ID mconfirmShareChannelId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED;
	/**自定义的openPlatformIdList**/
	private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> mIds;
	
	public ShareRequest(Context context, ShareInfo shareInfo, IShareCallback shareCallback, ShareInfo.SHARE_OPENPLATFORM_ID shareChannelId) {
		mContextWeakReference = new WeakReference<Context>(context);
		this.mShareInfo = shareInfo;
		this.mShareCallback = shareCallback;
		this.mconfirmShareChannelId = shareChannelId;
		
		// Each request gets its own empty ShareInfoExtend, so a thumbnail or share key set on it
		// does not carry over to other requests.
		mShareInfoExtend = new ShareInfoExtend();
	}
	
	public boolean share(){
		ShareController shareController = new ShareController();
		return shareController.share(this);
	}
	
	public Context getContext(){
		return mContextWeakReference != null ? mContextWeakReference.get() : null;
	}

	public ShareInfo getShareInfo(){
		return this.mShareInfo;
	}
	
	public IShareCallback getShareCallback(){
		return this.mShareCallback;
	}
	
	/**确定的id**/
	public ShareInfo.SHARE_OPENPLATFORM_ID getConfirmChannelId() {
		return mconfirmShareChannelId;
	}
	
	public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getOpenPlatformIdList(){
		return mIds;
	}
	
	/**
	 * True for any channel id other than UNDEFINED. A null id also counts, since only UNDEFINED is
	 * compared.
	 */
	public boolean isConfirmChannel(){
		return mconfirmShareChannelId != ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED;
	}
	
	public ShareInfoExtend getShareInfoExtend(){
		return mShareInfoExtend;
	}
}
