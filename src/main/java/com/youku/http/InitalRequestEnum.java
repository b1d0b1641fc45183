/*
 * String constants that name request parameters and configuration entries. The seven from
 * system_info to debug are exactly the keys that InitialHttpRequest.buildRequestParams writes into
 * the request data map. The remaining constants name individual configuration entries.
 */
package com.youku.http;

public class InitalRequestEnum {

	public static final String system_info = "system_info";// 设备信息
	public static final String root = "root";
	public static final String extra = "extra";
	public static final String layout_ver = "layout_ver";
	/**
	 * The request object's default value is "ANDROID", which passes through the debug center's
	 * getDevice before it is sent.
	 */
	public static final String device = "device";// 设备名称
	/**
	 * Its value is the comma-joined list of entry names that InitialHttpRequest builds from its
	 * varargs.
	 */
	public static final String type = "type";
	/**
	 * Its value passes through the debug center's getDebug before it is sent.
	 */
	public static final String debug = "debug";

	public static final String player_screen_content = "player_screen_content";// 死机屏显信息配置接口
																				// （信息文案管理

	public static final String push_protect_info = "push_protect_info";// 推送机制保活配置信息
																		// （开关、弹窗文案

	public static final String player_uplus = "player_uplus";// uplus接口

	public static final String player_share_content = "player_share_content";// 分享开关

	public static final String player_hardware_acceleration = "player_hardware_acceleration";// 硬件加速

	public static final String player_h265 = "player_h265";// H265解码信息

	public static final String init_update_info = "init_update_info";// 强制升级与提醒升级

	public static final String showid_white_list = "showid_white_list";// 起播模式

	public static final String player_common_config = "player_common_config";// 播放器全局配置

	public static final String player_ios_config = "player_ios_config";// IOS播放器配置

	public static final String theme_skin_list = "theme_skin_list";// 皮肤列表

	public static final String player_error_page = "player_error_page";// 播放页异常

	public static final String player_reminder_info = "player_reminder_info";// 弹窗提示

	public static final String latest_app_info = "latest_app_info";// 最新app信息

	public static final String init_other_info = "init_other_info";// 其他信息

	public static final String installed_app_protocol = "installed_app_protocol";// 唤醒应用的协议

	/**
	 * 熔断接口
	 */
	public static final String disaster_tolerance = "disaster_tolerance";

	/**
	 * 首次（首次，被覆盖，激活）安装弹窗和ota升级提示配置接口
	 */
	public static final String init_reminder_info = "init_reminder_info";

	/**
	 * 隐私政策和用户协议接口
	 */
	public static final String user_privacy = "user_privacy";
}
