/*
 * Builds the list of share targets shown for one content output type. It asks a new
 * ShareConfigManager for the channel ids configured for that type, resolves them through a
 * ShareChannelManager, and copies each resulting channel's icon, name and id into a
 * ShareOpenPlatformInfo.
 */
package com.youku.share.sdk.sharecontrol;

import com.youku.share.sdk.sharechannel.ShareChannelManager;
import com.youku.share.sdk.shareconfig.ShareConfigManager;
import com.youku.share.sdk.sharedata.ShareChannelInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareOpenPlatformInfo;

import java.util.ArrayList;

public class SharePropertyProvider {
	
    public ArrayList<ShareOpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE type){
    	// A null type yields null rather than an empty list, so callers must handle both.
    	if(type == null){
    		return null;
    	}
    	
    	ShareConfigManager configManager = new ShareConfigManager();
    	ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> ids = configManager.getShareChannelIds(type);
    	ShareChannelManager channelMgr = new ShareChannelManager();
    	
		ArrayList<ShareOpenPlatformInfo> openPlatformInfoList =new ArrayList<ShareOpenPlatformInfo>();
    	// When no ids are configured the list stays empty. Otherwise the result follows the order
    	// the channel manager returns.
    	if(ids != null){
			ArrayList<ShareChannelInfo> shareChannelInfoList = channelMgr.getChannelInfo(ids);
			ShareOpenPlatformInfo openPlatformInfo;
			for(ShareChannelInfo shareChannelInfo : shareChannelInfoList){
				openPlatformInfo = new ShareOpenPlatformInfo();
				openPlatformInfo.setIconResource(shareChannelInfo.getIconResource());
				openPlatformInfo.setName(shareChannelInfo.getName());
				openPlatformInfo.setOpenPlatformId(shareChannelInfo.getShareChannelId());
				openPlatformInfoList.add(openPlatformInfo);
			}
    	}
    	return openPlatformInfoList;
    }
}
