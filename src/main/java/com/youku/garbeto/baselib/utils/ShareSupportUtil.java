/*
 * Reports whether particular apps are installed by scanning the device's installed packages for a
 * fixed package name per app. isSupportShare is true when isSupportWeixin, isSupportWeibo or
 * isSupportQQ passes, checked in that order and stopping at the first match.
 */
package com.youku.garbeto.baselib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ShareSupportUtil {
	
	private static final String PACKAGE_NAME_WB = "com.sina.weibo";
	private static final String PACKAGE_NAME_WX = "com.tencent.mm";
	private static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
	private static final String PACKAGE_NAME_DD = "com.alibaba.android.rimet";
	private static final String PACKAGE_NAME_ZFB = "com.eg.android.AlipayGphone";

	public static final boolean isSupportShare(Context context){
		return isSupportWeixin(context) || isSupportWeibo(context) || isSupportQQ(context);
	}
	
	public static final boolean isSupportWeixin(Context context){
		return isAppAvilible(context, PACKAGE_NAME_WX);
	}
	
	public static final boolean isSupportQQ(Context context){
		return isAppAvilible(context, PACKAGE_NAME_QQ);
	}
	
	public static final boolean isSupportWeibo(Context context){
		return isAppAvilible(context, PACKAGE_NAME_WB);
	}
	
	public static final boolean isSupportDingDing(Context context){
		return isAppAvilible(context, PACKAGE_NAME_DD);
	}
	
	public static final boolean isSupportAlipay(Context context){
		return isAppAvilible(context, PACKAGE_NAME_ZFB);
	}
	
	/**
	 * Returns false for a null context; otherwise it compares package names exactly and stops at
	 * the first match.
	 */
	private static boolean isAppAvilible(Context context, String pakage){
		if(context == null){
			return false;
		}
		final PackageManager packageManager = context.getPackageManager();
		// The full installed list is fetched on every call, so each check repeats the scan. On
		// newer Android versions the list holds only the packages visible to this app.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(pakage)) {
					return true;
				}
			}
		}
		return false;
	}
	
}
