/*
 * Holds the client's service host addresses: final constants for the production and test hosts,
 * and mutable static fields that hold the host actually used, which code outside this class can
 * reassign. It also builds signed request URLs. init() gathers device and client values into
 * initData once. getStatisticsParameter then appends initData, a timestamp, the digest type and an
 * md5 signature to a path. init() must run first: if it has not, initData is still null and
 * StringBuilder appends the literal text "null" in its place.
 */
package com.youku.network;

import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.draralor.utils.Logger;
import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.util.YoukuUtil;

/**
 * All members are static, so every caller shares a single set of host fields and a single initData
 * string.
 */
public class YoukuURL {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	/**
	 * Sent as the e parameter to name the digest used for _s_. It is not part of the signed
	 * source.
	 */
	public static final String SECRET_TYPE = "md5";
	/**
	 * Appended as the last segment of the signing source and never added to the query, so the
	 * server must hold the same value to check _s_.
	 */
	public static final String NEWSECRET = "YOUR_API_SECRET";
	// 线上
	public static final String OFFICIAL_YOUKU_DOMAIN = "http://api.mobile.video.example";
	public static final String OFFICIAL_YOUKU_DETAIL_DOMAIN = "http://detail.api.mobile.video.example";
	public static final String OFFICIAL_YOUKU_DOWN_FLAG = "http://down.api.mobile.video.example";
	public static final String OFFICIAL_YOUKU_AD_DOMAIN = "http://ad.api.3g.video.example";
	public static final String OFFICIAL_YOUKU_ADV_BANNER = "http://iyes.video.example";
	public static final String OFFICIAL_MOBILE_AD_DOMAIN = "http://html.atm.video.example/mhtml";
	public static final String OFFICIAL_YOUKU_USER_DOMAIN = "http://user-mobile.video.example";
	/**
	 * Has no initializer and nothing in this class assigns it, so it stays null until another
	 * class sets it.
	 */
	public static String OTHER_PERSON_INFO_URL;
	public static final String OFFICIAL_OTHER_PERSON_INFO_URL = "http://i.video.example/u";
	public static final String OFFICIAL_YOUKU_USER_DOMAIN_OLD = "http://api.mobile.video.example";
	public static final String OFFICAL_YOUKU_USERCENTER_DOMAIN = "http://m-api.ucenter.video.example";
	public static final String OFFIFCIAL_YOUKU_MSG_DOMAIN = "http://mobilemsg.video.example";
	public static final String OFFICIAL_YOUKU_HISTORY_DOMAIN="https://playlog.video.example";
	public static final String OFFICIAL_YOUKU_SEARCH_DOMAIN = "http://search.api.3g.video.example";
	public static final String OFFICIAL_YOUKU_DASHUJU_DOMAIN="http://das.api.mobile.video.example";
	public static final String OFFICIAL_YOUKU_HUDONG_DOMAIN="http://hd.api.mobile.video.example";
	public static final String OFFICIAL_YOUKU_USER_DOMAIN_HTTPS = "https://user-mobile.video.example";
	public static final String OFFICIAL_YOUKU_LOGIN_HTTPS_DOMIN = "https://user-mobile.video.example";
	public static final String OFFICIAL_YOUKU_DOWNLOAD_DOMAIN = "http://play.api.3g.video.example";
	public static final String OFFICIAL_YOUKU_HOME_DOMAIN = "http://home.api.mobile.video.example";
	/**
	 * Unlike the other production hosts this field is not final, so it can be reassigned at
	 * runtime.
	 */
	public static String OFFICIAL_YOUKU_BOTTOM_BAR_DOMAIN="http://appjietu.video.example";
	public static String YOUKU_BOTTOM_BAR_DOMAIN;
	//猜你喜欢相关任务
	public static final String OFFICIAL_YOUKU_GUESS_URL = "http://das.api.mobile.video.example";
	
	public static final String OFFICIAL_YOUKU_NEW_DETAIL_DOMAIN="http://detail.mobile.video.example";
	public static final String OFFICIAL_MQTT_HOST = "mqtt.m.video.example";
	public static final int OFFICIAL_MQTT_BROKER_PORT_NUM = 8080;
	
	public static final String OFFICIAL_YOUKU_PUSH_DOMAIN="http://push.m.video.example";
	

	// 推荐子频道列表获取
	public static final String OFFICIAL_YOUKU_SUBCHANNEL_DOMAIN = "http://subchannel.mobile.video.example";
	
	public static final String FEEDBACK_WEBVIEW_URL = "http://csc.video.example/feedback-web/hfeed";
	public static final String TEST_FEEDBACK_WEBVIEW_URL = "http://uat-csc.video.example/feedback-web/hfeed";
	public static final String SURVEY_PHONE_WEBVIEW_URL = "http://static.video.example/pub/video/fragment/panel_phone.html";
	public static final String SURVEY_PAD_WEBVIEW_URL = "http://static.video.example/pub/video/fragment/panel_pad.html";

	// 公共请求方法的前缀
	public static final String URL_PREFIX_OFFICIAL = "http://c-api.video.example";
	public static final String URL_PREFIX_TEST = "http://test.c-api.video.example";

	// 侧滑域名
	public static String YOUKU_SIDE_SLIP_DOMAIN;
	
	public static String YOUKU_STAGE_PHOTO_DOMAIN;

	public static String YOUKU_DOMAIN;
	public static String YOUKU_FEEDBACK_URL;

	// 详情页
	public static String YOUKU_DETAIL_DOMAIN;
	// 新版详情页
	public static String YOUKU_NEW_DETAIL_DOMAIN;
	// 个人中心
	public static String YOUKU_USERCENTER_DOMAIN;
	
	 public static String YOUKU_PUSH_DOMAIN;
	
	
	
	// 推荐频道
	public static String YOUKU_SUBCHANNEL_DOMAIN;

	/**
	 * These active-host fields start out pointing at stage or intranet hosts, not production. They
	 * stay that way until something reassigns them.
	 */
	public static String YOUKU_USER_DOMAIN = "http://new-api.stage.example";
	public static String YOUKU_HISTORY_DOMAIN = "http://playlog.intranet.example";
	public static String YOUKU_USER_DOMAIN_HTTPS = "https://new-api.stage.example";
	public static String YOUKU_USER_DOMAIN_OLD = "http://new-api.stage.example";
	public static String YOUKU_DASHUJU_DOMAIN = "http://new-api.stage.example";
	public static String YOUKU_HUDONG_DOMAIN = "http://new-api.stage.example";
	public static String YOUKU_SEARCH_DOMAIN = "http://new-api.stage.example";

	// 下载相关域名
	public static String YOUKU_DOWN_FLAG_URL;
	public static String YOUKU_DOWNLOAD_DOMAIN;
	
	//猜你喜欢相关任务
	public static String YOUKU_GUESS_URL;
	// 广告相关域名
	public static String YOUKU_ADV_BANNER = "http://iyes.video.example";
	public static String YOUKU_AD_DOMAIN = "http://ad.api.3g.video.example";
	public static String MOBILE_AD_DOMAIN = "http://html.atm.video.example/mhtml";

	// 个人中心相关
	public static String PRE_OFFICIAL_YOUKU_HISTORY_DOMAIN="http://playlog.pre.video.example";
	public static String YOUKU_HOME_DOMAIN;
	public static String YOUKU_FAVORITE_DOMAIN;
    public static String YOUKU_ALI_STAR_DOMAIN;	
    //play list
	public static String OFFICAL_PLAYLIST_DOMAIN = "http://c-h5.video.example/co_show/h5/";
    public static String OFFICAL_PLAYLIST_SHARED_DOMAIN = "http://c-h5.video.example/co_show/h5/"; 
    public static String TEST_PLAYLIST_DOMAIN = "http://test.c-api.video.example/co_show/h5/"; 
    
    public static String OFFICAL_SUBJECT_DOMAIN = "http://static.video.example/h5/html/subject/index.html"; 
    public static String TEST_SUBJECT_DOMAIN = "http://static.video.example/h5/html/subject/index.html"; 
    //日活任务
    public static String OFFICAL_REPORT_TASK="http://task.video.example/api/task/report_action";
    public static String TEST_REPORT_TASK="http://test.task.video.example/api/task/report_action";
    public static String REPORT_TASK_URL = "";
   
    public static String WEIBO_PLAY_URL = "http://m101.video.example/video/id_";
	public static String URL_PREFIX = "http://c-api.video.example";
	/**
	 * Evaluated when the class is first initialized, so the application context must already be
	 * reachable by then. A null context would throw NullPointerException and fail initialization
	 * of the whole class.
	 */
	public static String REVIEW_URL = "http://sj.qq.com/myapp/detail.htm?apkName=" + YoukuContext
			.getApplicationContext().getPackageName();
	public static final String SHARE_URL = "http://m.video.example/hybrid/share";

	// 推荐
	public static String OFFICIAL_YOUKU_RECOMMAND = "http://rectab.video.example";
	public static String PREVIEW_YOUKU_RECOMMAND = "http://tabtest.proxy.example";
	/**
	 * The string reference is copied once at class initialization. Reassigning
	 * OFFICIAL_YOUKU_RECOMMAND later does not change this field, and the same holds for each
	 * ACTIVE = OFFICIAL pair below.
	 */
	public static String YOUKU_RECOMMAND = OFFICIAL_YOUKU_RECOMMAND;
	public static String OFFICIAL_YOUKU_RECOMMAND_CARDS = "http://rec.video.example";
	public static String YOUKU_RECOMMAND_CARDS = OFFICIAL_YOUKU_RECOMMAND_CARDS;
	public static String OFFICIAL_YOUKU_RECOMMAND_CARDS_C = "http://rec.video.example";
	public static String YOUKU_RECOMMAND_CARDS_C = OFFICIAL_YOUKU_RECOMMAND_CARDS_C;
	public static String OFFICIAL_YOUKU_INTEREST = "http://rec.video.example";
	public static String YOUKU_INTEREST_DOMAIN = OFFICIAL_YOUKU_INTEREST;
	public static String OFFICIAL_YOUKU_GARBETO_HOST = "http://cms.live.example";
	public static String YOUKU_GARBETO_HOST = OFFICIAL_YOUKU_GARBETO_HOST;
	public static String YOUKU_PERSONALIZED = "http://rectab.video.example/";

	// 签名请求时拼接在路径后的公共参数，由 init() 生成
	public static String initData;

	/**
	 * Rebuilds initData from scratch on each call. It should run again if GUID, version or device
	 * values change, because signed URLs reuse the cached string. guid is added only when
	 * non-empty, for example "pid=p1&mac=...&imei=...&ver=5.0" when GUID is blank. The MAC address
	 * goes through YoukuUtil.URLEncoder, while pid, guid, imei and ver are appended unencoded.
	 */
	public static void init() {
		StringBuilder sb = new StringBuilder();
		sb.append("pid=").append(Profile.Wireless_pid);
		if (!TextUtils.isEmpty(YoukuConfig.GUID)) {
			sb.append("&guid=").append(YoukuConfig.GUID);
		}
		sb.append("&mac=").append(YoukuUtil.URLEncoder(NetworkUtil.getWifiAddress(RuntimeVariables.androidApplication)));
		sb.append("&imei=").append(PhoneInfoUtils.getImei(RuntimeVariables.androidApplication));
		sb.append("&ver=").append(YoukuConfig.versionName);
		initData = sb.toString();
		Logger.d("URLContainer#statistic", initData);
	}

	//测试
	public static final String TEST_YOUKU_DOMAIN = "http://new-api.stage.example";
	public static final String TEST2_YOUKU_DOMAIN = "http://new-api.stage.example";
	public static final String TEST2_YOUKU_DOMAIN_HTTPS = "https://new-api.stage.example";
	public static final String TEST_YOUKU_DETAIL_DOMAIN = "http://detail-api.stage.example";
	public static final String TEST_YOUKU_USERCENTER_DOMAIN = "http://m-api-ucenter.intranet.example";
	public static String TEST_YOUKU_BOTTOM_BAR_DOMAIN = "http://appjietu.intranet.example";
	public static final String TEST_SIDE_SLIP_YOUKU_DOMAIN = "http://mobile-cms-api.intranet.example";
	public static final String TEST_YOUKU_PUSH_DOMAIN="http://dev-push.m.video.example";
	public static final String TEST_YOUKU_HISTORY_DOMAIN="http://playlog.intranet.example";
	public static final String TEST_MOBILE_AD_DOMAIN = "http://html.atm.video.example/mhtml";
	public static String TEST_YOUKU_GARBETO_HOST = "http://10.100.20.135:10004";

	public static String TEST_YOUKU_RECOMMAND = "http://rectab.video.example";
	public static String TEST_YOUKU_RECOMMAND_CARDS = "http://rec.video.example";
	public static String TEST_YOUKU_RECOMMAND_CARDS_C = "http://rec.video.example";
	public static String TEST_YOUKU_INTEREST = "http://tf.proxy.example";
	public static final String TEST_OTHER_PERSON_INFO_URL = "http://beta.video.example/u";

	/**
	 * Offset in seconds added to the device clock when building _t_. At 0 the device time is used
	 * unchanged.
	 */
	public static long TIMESTAMP = 0l;

	/**
	 * Returns url + "?" + initData + timestamp, digest type and signature, plus operator and
	 * network when they are known. The signature covers only method, path and timestamp, so
	 * initData and the operator and network values are not protected by it. url should carry no
	 * query string of its own, because "?" is appended unconditionally.
	 */
	public static String getStatisticsParameter(String httpMethod, String url) {
		// Whole seconds since the epoch plus TIMESTAMP. For example, 1000500 ms and TIMESTAMP 5
		// give 1000 + 5 = 1005.
		long timestamp = System.currentTimeMillis() / 1000 + TIMESTAMP;
		String t = String.valueOf(timestamp);
		// Continuing the example, "GET", "/v1/x" and t = "1005" give the source "GET:/v1/x:1005:"
		// followed by NEWSECRET. The same t string is placed in _t_, so the server can rebuild the
		// source.
		String src = httpMethod + ":" + url + ":" + t + ":" + NEWSECRET;
		String sign = YoukuUtil.md5(src);
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("?");
		// initData begins with "pid=", so it directly follows the "?" and later parameters start
		// with "&".
		sb.append(initData);
		sb.append("&_t_=").append(t);
		sb.append("&e=").append(SECRET_TYPE);
		sb.append("&_s_=").append(sign);
		// The operator and network parameters are optional and left out when SystemInfo returns
		// null or an empty string. This keeps empty key=value pairs out of the query.
		if (!TextUtils.isEmpty(SystemInfo.getOperator(RuntimeVariables.androidApplication))) {
			sb.append("&operator=").append(SystemInfo.getOperator(RuntimeVariables.androidApplication));
		}
		if (!TextUtils.isEmpty(SystemInfo.getNetworkType(RuntimeVariables.androidApplication))) {
			sb.append("&network=").append(SystemInfo.getNetworkType(RuntimeVariables.androidApplication));
		}
		return sb.toString();
	}
}
