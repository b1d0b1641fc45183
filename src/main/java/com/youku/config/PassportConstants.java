/*
 * Exposes app IDs and app secrets for the test and online environments, third-party login app IDs,
 * a redirect URL, QR-code prefixes and a login sync test page. Each value is read once from
 * YkKeyCenterConstant when the class initializes and stays fixed afterward. Nothing here computes
 * or validates them.
 */
package com.youku.config;

import com.youku.phone.keycenter.YkKeyCenterConstant;

public class PassportConstants {
    public static final String DEMO_APP_ID_TEST = YkKeyCenterConstant.getDemoAppIdTest();
    public static final String DEMO_APP_ID_ONLINE = YkKeyCenterConstant.getDemoAppIdOnline();
	
	public static final String DEMO_APP_SECRET_TEST = YkKeyCenterConstant.getDemoAppSecretTest();
	public static final String DEMO_APP_SECRET_ONLINE = YkKeyCenterConstant.getDemoAppSecretOnline();
	
	public static final String APPID_MM = YkKeyCenterConstant.getAppidMm();
	public static final String APPID_WEIBO = YkKeyCenterConstant.getAppidWeibo();
	public static final String APPID_QQ = YkKeyCenterConstant.getAppidQq();
	public static final String APPID_ALIPAY = YkKeyCenterConstant.getAppidAlipay();
	
	public static final String WEIBO_REDIRECT_URL = YkKeyCenterConstant.getWeiboRedirectUrl();
	
	public static final String QRCODE_PREFIX = YkKeyCenterConstant.getQrcodePrefix();
	public static final String QRCODE_PREFIX2 = YkKeyCenterConstant.getQrcodePrefix2();
	
	public static final String LOGIN_SYNC_TEST_PAGE = YkKeyCenterConstant.getLoginSyncTestPage();
}
