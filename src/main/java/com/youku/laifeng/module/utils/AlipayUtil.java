/*
 * Opens an Alipay page through its custom URI scheme when an app that handles that scheme is
 * installed, and otherwise shows a dialog offering to open the Alipay download page in a browser.
 * hasApplication decides which branch doVerify takes.
 */
package com.youku.laifeng.module.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;

import java.util.List;

/**
 * 支付宝相关工具类
 */
public class AlipayUtil {
	public static final String TAG = "ZhimaUtil";
	
	/**
	 * 调用支付宝相关页面的方法
	 * @param context
	 * @param appId
	 * @param url
	 */
	public static void doVerify(final Context context, final String appId, final String url) {
		// A null context makes the call do nothing, because both branches need it to start an
		// activity.
		if (context != null) {
			if (hasApplication(context)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// appId and url are joined into the query as given, with no encoding applied.
				String alipayUri = "alipays://platformapi/startapp?appId=" + appId + "&url=" + url;
				MyLog.d(TAG, "doVerify= "+alipayUri);
				intent.setData(Uri.parse(alipayUri));
				context.startActivity(intent);
			} else {
				// The browser intent is only fired if the user clicks the dialog's confirm button;
				// dismissing the dialog leaves everything unchanged.
				new LFDialog("提示", "是否下载并安装支付宝完成认证?", context, R.style.LF_ImageSelect_DialogStyle,
						new LFDialog.OnClickListener() {

							@Override
							public void onClick() {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://m.alipay.com"));
								context.startActivity(intent);
							}
						}).show();
			}
		}
	}
	
	/**
	 * 检测机器上是否安装支付宝
	 * @param context
	 * @return
	 */
	public static boolean hasApplication(Context context) {
		// Returns false for a null context without querying the package manager.
		boolean result = false;
		if(context != null) {
			PackageManager manager = context.getPackageManager();
			Intent action = new Intent(Intent.ACTION_VIEW);
			action.setData(Uri.parse("alipays://"));
			// Asks which activities can handle a VIEW intent for the scheme; one or more matches
			// counts as installed.
			List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
			if (list != null && list.size() > 0) {
				result = true;
			}
		}
		return result;
	}
}
