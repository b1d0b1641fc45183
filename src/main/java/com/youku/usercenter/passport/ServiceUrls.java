/*
 * Resolves help and account-page URLs by key. When the PassportManager config enables remote
 * configuration, getUrl first asks OrangeConfigReader for the key and keeps that value unless it
 * is null or empty. Otherwise it falls back to the built-in table filled in the static block.
 */
package com.youku.usercenter.passport;

import android.text.TextUtils;

import com.youku.usercenter.passport.orange.OrangeConfigReader;

import java.util.HashMap;

public final class ServiceUrls {
	
	/**
	 * Default table, filled once at class load and only read afterwards; its keys are the names
	 * callers pass to getUrl.
	 */
	private static final HashMap<String, String> urls = new HashMap<String, String>();
	
	static {
	    urls.put("securityCenter", "https://account.example");		                        //安全中心
	    urls.put("userFeedback", "https://help.example/feedback-web/hfeed?remote=2&style=1&sub=259001002&appinfo=ZG86YW5kcm9pZA==");      //用户反馈
	    urls.put("accountAppeal", "https://help.example/feedback-web/appeal.html?head=1&style=1&uid=0&appinfo=ZG86bXdlYg==");             //账号申诉系统
	    urls.put("onlineService", "https://chat.example/index/app?companyId=YOUR_COMPANY_ID&style=28&mode=4");                 // 在线客服
	    urls.put("securitySetting", "https://account.example/m/index.html");                               // 安全设置
	    urls.put("changeMobile", "https://account.example/m/mobileView.htm");                              // 改绑手机 
	    urls.put("bindThirdParty", "https://account.example/m/thirdparty/manage.htm");                     // 绑定第三方
	    urls.put("changePassword", "https://account.example/validIdentify.htm");                           // 修改密码
	    urls.put("forgotAccount", "https://help.example/feedback-web/account.html");                   // 找回帐号
        urls.put("passportHelp", "https://help.example/feedback-web/alicare?style=1904092");           // 登录问题咨询
	}
	
	public static String getUrl(String key) {
	    String url = null;
	    if (PassportManager.getInstance().getConfig().isUseOrange()) {
	        url = OrangeConfigReader.getString(key);
	    }
	    // An empty remote value counts as missing; a key found in neither source returns null, so
	    // callers must handle a null result.
	    if (TextUtils.isEmpty(url)) {
	        url = urls.get(key);
	    }
	    return url;
	}
}
