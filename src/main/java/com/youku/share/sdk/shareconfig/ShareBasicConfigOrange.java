/*
 * Reads share-channel switches and the channel order from the youku_sharesdk_config namespace
 * through OrangeConfig. Each is...Enable getter makes one getConfig call with its own key and a
 * fallback value. It reports true only when the result equals ENABLE. Five channels (Weibo,
 * Weixin, Weixin circle, QQ, QQ space) fall back to ENABLE, and four (Alipay, DingDing, Planet,
 * copy link) fall back to DISABLE. The first group therefore stays on, and the second stays off,
 * whenever getConfig returns the fallback. Nothing is cached: every call queries OrangeConfig
 * again, so a changed remote value shows on the next call.
 */
package com.youku.share.sdk.shareconfig;

import com.taobao.orange.OrangeConfig;
import com.youku.share.sdk.shareutils.ShareLogger;

/**
 *
 * Orange配置相关字段的处理
 */

public class ShareBasicConfigOrange {
	/**
	 * Namespace passed to getConfig by every getter in this class.
	 */
	private static final String SHARE_BASIC_CONFIG_ORANGE_NAMESPACE = "youku_sharesdk_config";

	/**
	 * Only this exact string counts as on; any other value, such as "true" or " 1", reads as off
	 * in every getter.
	 */
	public static final String ENABLE = "1";
	public static final String DISABLE = "0";

	/** keys **/
	private static final String OPEN_PLATFORM_ENABLE_WEIBO = "enableWeibo";
	private static final String OPEN_PLATFORM_ENABLE_WEIXIN = "enableWeixin";
	private static final String OPEN_PLATFORM_ENABLE_WEIXINCIRCLE = "enableWeixinCircle";
	private static final String OPEN_PLATFORM_ENABLE_QQ = "enableQQ";
	private static final String OPEN_PLATFORM_ENABLE_QQSPACE = "enableQQSpace";
	private static final String OPEN_PLATFORM_ENABLE_ALIPAY = "enableAlipay";
	private static final String OPEN_PLATFORM_ENABLE_PLANET = "enablePlanet";
	private static final String OPEN_PLATFORM_ENABLE_COPYLINK = "enableCopyLink";
	private static final String OPEN_PLATFORM_ENABLE_DINGDING = "enableDingDing";
	public static final String OPEN_PLATFORM_ORDER = "openPlatformOrder";
	public static final String ENABLE_TEST_ACTIVITY = "enableTestActivity";

	public static final String SHARE_TYPE_SUPPORT_RULE = "shareTypeSupportRule";
	public static final String SHARE_MINIPROGRAM_RULE = "miniProgramRule";
	public static final String SHARE_MINIPROGRAM_CONFIG_ORANGE_NAMESPACE = "share_miniProgram_config";
	public static final String SHARE_MINIPROGRAM_ID = "miniProgramId";
	public static final String SHARE_MINIPROGRAM_PATH = "miniPath";
	public static final String SHARE_MINIPROGRAM_WEBPAGE_URL = "miniWebPageUrl";
	public static final String SHARE_MINIPROGRAM_BUCKET_DEFINITION = "bucket_definition";


	public static final String FAMILY_ACCOUNT_SUPPORT_RULE = "familyAccountSupportRule";
	public static final String FAMILY_ACCOUNT_SUPPORT_RELATION = "supportFamilyAccount";

	public static final String SHARE_TOAST_CONTENT = "toastContent";
	public static final String SHARE_TOAST_SWITCH = "toastSwitch";
	public static final String SHARE_TOAST_RULE = "toastSupportRule";

	// panelStyle
	private static final String PANELSTYLE_KEY_PANEL_STYLE = "SharePanelStyle";
	private static final String PANELSTYLE_KEY_RULE = "sharePanelRule";
	private static final String PANELSTYLE_KEY_RULE_LIST = "ruleList";
	public static final String PANELSTYLE_KEY_ORIENTATION = "mOrientation";
	private static final String PANELSTYLE_KEY_CONTENT_ID = "contentId";
	private static final String PANELSTYLE_KEY_OPENPLATFORM_ID = "openPlatformId";
	private static final String PANELSTYLE_KEY_SOURCE_ID = "sourceId";
	private static final String PANELSTYLE_KEY_URL = "url";
	private static final String PANELSTYLE_KEY_OUTPUT_TYPE = "outputType";
	private static final String PANELSTYLE_KEY_TASK_ID = "taskId";

	public ShareBasicConfigOrange() {
		
	}
	
	/**
	 * 是否微博可用
	 * 
	 * @return
	 */
	public boolean isWeiBoEnable() {
		// ENABLE is the fallback here, so Weibo is offered unless the config returns something
		// other than "1".
		String iswbOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_WEIBO, ENABLE);
		if (ENABLE.equals(iswbOn)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否微信可用
	 * 
	 * @return
	 */
	public boolean isWeixinEnable() {
		String isWxOn = OrangeConfig.getInstance()
				.getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
						OPEN_PLATFORM_ENABLE_WEIXIN, ENABLE);
		if (ENABLE.equals(isWxOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 微信朋友圈是否可用
	 * 
	 * @return
	 */
	public boolean isWeixinCircle() {
		String isWxOn = OrangeConfig.getInstance()
				.getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
						OPEN_PLATFORM_ENABLE_WEIXINCIRCLE, ENABLE);
		if (ENABLE.equals(isWxOn)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否qq可用
	 * 
	 * @return
	 */
	public boolean isQqEnable() {
		String isqqOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_QQ, ENABLE);
		if (ENABLE.equals(isqqOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否QQ空间可用
	 * 
	 * @return
	 */
	public boolean isQqSpaceEnable() {
		String isqqOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_QQSPACE, ENABLE);
		if (ENABLE.equals(isqqOn)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否支付宝可用
	 * 
	 * @return
	 */
	public boolean isAlipayEnable() {
		// Unlike the Weibo, Weixin and QQ switches, Alipay falls back to DISABLE, so it is off
		// until the config returns exactly "1".
		String isAlipayOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_ALIPAY, DISABLE);
		if (ENABLE.equals(isAlipayOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否钉钉可用
	 * 
	 * @return
	 */
	public boolean isDingdingEnable() {
		// Same off-by-default rule as Alipay; the Planet and copy-link switches below follow it
		// too.
		String isDingdingOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_DINGDING, DISABLE);
		if (ENABLE.equals(isDingdingOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否星球可用
	 * 
	 * @return
	 */
	public boolean isPlanetEnable() {
		String isPlanetOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_PLANET, DISABLE);
		if (ENABLE.equals(isPlanetOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否复制链接可用
	 * 
	 * @return
	 */
	public boolean isCopylinkEnable() {
		String isCopylinkOn = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ENABLE_COPYLINK, DISABLE);
		if (ENABLE.equals(isCopylinkOn)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 分享渠道顺序
	 * 
	 * @return
	 */
	public String[] getOpenPlatformOrder() {
		String[] channelOrder = null;
		// The empty fallback means an unset order comes back as "", which the length check below
		// turns into a null result.
		String channelOrderStr = OrangeConfig.getInstance().getConfig(SHARE_BASIC_CONFIG_ORANGE_NAMESPACE,
				OPEN_PLATFORM_ORDER, "");
        ShareLogger.logD("OrangeMgr: channelOrderStr = " + channelOrderStr);
		if (channelOrderStr != null && channelOrderStr.length() > 0) {
			// Splits on commas without trimming: "weixin, qq" gives ["weixin", " qq"], and "a,b,"
			// gives ["a", "b"] because String.split drops trailing empty strings. Callers get
			// null, not an empty array, when the value is null or empty.
			channelOrder = channelOrderStr.split(",");
		}
		return channelOrder;
	}
	
}
