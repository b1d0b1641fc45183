/*
 * Adjusts a ShareInfo before sharing by capping its title length, unless DISABLE_COMPATIBLE is
 * set.
 */
package com.youku.share.sdk.sharedata;

import com.youku.share.sdk.shareinterface.ShareInfo;

public class DataCompatible {
	private static boolean DISABLE_COMPATIBLE = false;
	private static final int TITLE_LENGTH = 500;
	
	public static void compatibleShareInfo(ShareInfo shareInfo,ShareInfo.SHARE_OPENPLATFORM_ID shareOpenplatformId) {
		if (!DISABLE_COMPATIBLE) {
			compatibleTitle(shareInfo,shareOpenplatformId);
		}
	}
	
	private static void compatibleTitle(ShareInfo shareInfo,ShareInfo.SHARE_OPENPLATFORM_ID shareOpenplatformId){
		String title = shareInfo.getTitle();
		// Titles longer than 500 characters keep only their first 500. For example, a
		// 620-character title is cut to characters 0 to 499. A null title is left alone.
		if (title != null && title.length() > TITLE_LENGTH) {
			title = title.substring(0, TITLE_LENGTH);
			shareInfo.setTitle(title);
		}
	}
}
