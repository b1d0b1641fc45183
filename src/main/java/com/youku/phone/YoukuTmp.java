/*
 * Holds process-wide static state (login identity, device and refresh flags, advertisement
 * strings, payment authorization parameters) and wraps one lazily opened SharedPreferences file
 * with one shared editor. Login helpers copy PassportServiceManager's state and the passport
 * cookie into this class, Profile, DownloadManager and the WebView cookie store. setApi and setLog
 * read hidden EggDialog preferences to choose an environment and a logging mode; the chosen
 * environment overwrites many static URLContainer fields plus the IStaticUtil switches. context
 * must be assigned before any preference helper, setApi or setLog runs, because getSp and the
 * EggDialog branches read it.
 */
package com.youku.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.core.egg.EggDialog;
import com.youku.http.URLContainer;
import com.youku.httpcommunication.Profile;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.service.YoukuService;
import com.youku.service.download.DownloadManager;
import com.youku.service.passport.PassportServiceManager;
import com.youku.service.statics.IStaticUtil;
import com.youku.util.YoukuUtil;

/**
 * All members are static, so every caller in the process reads and writes the same values, with no
 * locking around any of them.
 */
public class YoukuTmp {
	public final static String TAG_GLOBAL = "MediaApp";

	/**
	 * getSp builds the preference file name from this, so a null value there throws
	 * NullPointerException on the first preference access.
	 */
	public static Context context;

	public static String uid = "";

	public static String loginAccount = null;

	public static String userName = "";

	/**
	 * clear and setLogined both overwrite this with PassportServiceManager's current login state.
	 */
	public static boolean isLogined = false;

	public static boolean isTablet = false;

	//ADV START
	public static String advertPreStr = "";

	public static String advertMiddleStr = "";

	public static String advertPauseStr = "";

	private static SharedPreferences sharedPreferences;

	private static SharedPreferences.Editor sharedPreferencesEditor;

	public static int versionCode;

	public static String versionName;

	public final static int TIMEOUT = 30 * 1000;

	public static boolean isDetailActivityNeedRefresh = false;

	public static boolean isDetailActivitySeriesCacheCardNeedRefresh = false;

	public static boolean isDetailActivitySeriesCacheNeedRefresh = false;

	public static boolean isHighEnd;

	public static boolean isShowLog = false;

	public static String User_Agent;

	public static boolean isCMS = false;

	public static long LAUNCH_TIME = 0L;

	public static boolean isTrustLogin = false; //Trust登陆成功标识

	public static String GUID = "";

	public static String ACTIVE_TIME = "";

	public static String homeRefreshBgImage = "";

	/**
	 * Starts as 7 (binary 111), with the three lowest bits set.
	 */
	public static int flags = 1 + 2 + 4;

	public static long time = 0L;

	/**
	 * 支付宝授权需要的参数
	 */
	public static String alipay_user_id = null;
	public static String auth_code = null;
	public static String app_id = null;
	public static String version = null;
	public static String alipay_client_version = null;

	/**
	 * apply() updates the in-memory map at once and writes to disk asynchronously without
	 * reporting success; the int, long and Boolean overloads below work the same way through the
	 * same shared editor.
	 */
	public static void savePreference(String key, String value) {
		getSpe().putString(key, value).apply();
	}

	public static void savePreference(String key, int value) {
		getSpe().putInt(key, value).apply();
	}

	public static void savePreference(String key, long value) {
		getSpe().putLong(key, value).apply();
	}

	/**
	 * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed for
	 * putBoolean.
	 */
	public static void savePreference(String key, Boolean value) {
		getSpe().putBoolean(key, value).apply();
	}

	/**
	 * Unlike savePreference, commit() writes synchronously and returns whether the disk write
	 * succeeded, so it blocks the calling thread until then.
	 */
	public static boolean commitPreference(String key, String value) {
		return getSpe().putString(key, value).commit();
	}

	/**
	 * Getters without a default read a missing key as false, empty string or 0; a key stored with
	 * another type makes the getter throw ClassCastException.
	 */
	public static boolean getPreferenceBoolean(String key) {
		return getSp().getBoolean(key, false);
	}

	public static String getPreference(String key) {
		return getSp().getString(key, "");
	}

	public static int getPreferenceInt(String key) {
		return getSp().getInt(key, 0);
	}

	public static long getPreferenceLong(String key) {
		return getSp().getLong(key, 0);
	}

	/**
	 * Same lookups, but the caller chooses the value returned when the key is missing.
	 */
	public static boolean getPreferenceBoolean(String key, boolean bdef) {
		return getSp().getBoolean(key, bdef);
	}

	public static String getPreference(String key, String sdef) {
		return getSp().getString(key, sdef);
	}

	public static int getPreferenceInt(String key, int idef) {
		return getSp().getInt(key, idef);
	}

	/**
	 * Opens the file named after the package plus "_preferences" in private mode, the same name
	 * the default preference file uses, and caches it for later calls.
	 */
	public static SharedPreferences getSp() {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	/**
	 * One Editor is kept for the life of the process; every save goes through it, so puts left
	 * pending by one caller are written by whichever apply or commit runs next.
	 */
	public static SharedPreferences.Editor getSpe() {
		if (sharedPreferencesEditor == null) {
			SharedPreferences sp = getSp();
			sharedPreferencesEditor = sp.edit();
		}
		return sharedPreferencesEditor;
	}

	/**
	 * The stored value, the DownloadManager cookie and the WebView cookie all come from
	 * YoukuUtil.getPassportCookie(). It is committed synchronously under key "cookie" first; a
	 * DownloadManager failure is only logged, so the WebView step still runs.
	 */
	public static void saveCookie(String cookie) {
		commitPreference("cookie", com.youku.util.YoukuUtil.getPassportCookie());
		try {
			DownloadManager.getInstance().setCookie(com.youku.util.YoukuUtil.getPassportCookie());
		} catch (Exception e) {
			Logger.e(YoukuTmp.TAG_GLOBAL, e);
		}
		// An empty passport cookie clears every WebView cookie; otherwise setCookie4Default is
		// tried, and on any Throwable the cookie is set for the portal's www host instead.
		if (TextUtils.isEmpty(com.youku.util.YoukuUtil.getPassportCookie())) {
			WebViewUtils.clearAllCookies();
		} else {
			try {
				WebViewUtils.setCookie4Default(YoukuService.context, com.youku.util.YoukuUtil.getPassportCookie());
			} catch (Throwable e) {
				WebViewUtils.setCookie(YoukuService.context, "http://www.video-portal.example", com.youku.util.YoukuUtil.getPassportCookie());
			}
		}
	}

	/**
	 * Empties uid and userName but does not force a logged-out state: isLogined is re-read from
	 * PassportServiceManager, then setLogined syncs Profile with the same value.
	 */
	public static void clear() {
		uid = "";
		userName = "";
		isLogined = PassportServiceManager.getInstance().isLogin();
		setLogined(PassportServiceManager.getInstance().isLogin());
	}

	/**
	 * Copies the passport login state and cookie into both this class and Profile, so code reading
	 * either sees the same state; the debug line reports only whether a cookie is set, never its
	 * value.
	 */
	public static void setLogined(boolean logined) {
		Profile.isLogined = PassportServiceManager.getInstance().isLogin();
		isLogined = PassportServiceManager.getInstance().isLogin();
		Profile.cookie = com.youku.util.YoukuUtil.getPassportCookie();

		if (Logger.DEBUG)
			Logger.v("HttpCommunication.login", "logined = " + Profile.isLogined + ", cookie set = " + !TextUtils.isEmpty(Profile.cookie));
	}

	/**
	 * killProcess ends this process at once, so WebView cookies are cleared first and nothing
	 * placed after it would run.
	 */
	public static void exit() {
		WebViewUtils.clearAllCookies();

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Without EggDialog the official endpoints are used. With it, the stored "eggApi" value picks
	 * official, prepare or test; any other value, including none, gives test on a debuggable build
	 * and official otherwise. Example: no stored value on a non-debuggable build reaches
	 * setOfficialApi.
	 */
	public static void setApi() {
		if (!com.youku.core.egg.EggDialog.isAvailable()) {
			setOfficialApi();
		} else {
			String egg_dialog_api_value = com.youku.core.egg.EggDialog.getPreference(context, "eggApi");
			if ("official".equals(egg_dialog_api_value)) {
				setOfficialApi();
			} else if ("prepare".equals(egg_dialog_api_value)) {
				setPreviewApi();
			} else if ("test".equals(egg_dialog_api_value)) {
				setTestApi();
			} else if (YoukuContext.isDebuggable()) {
				setTestApi();
			} else {
				setOfficialApi();
			}
		}
	}

	/**
	 * Pushes one flag into every logging switch here so they stay in step. It also writes the
	 * three IStaticUtil flags that the environment setters write, so whichever of setLog and
	 * setApi runs last decides their values.
	 */
	private static void setLog(boolean isDebug) {
		isShowLog = isDebug;
		com.draralor.utils.Profile.LOG = isDebug;
		Logger.setDebugMode(isDebug);
		Profile.isShowLog = isDebug;
		IStaticUtil.isDebugOpen = isDebug;
		IStaticUtil.isTestOpen = isDebug;
		IStaticUtil.isTestHostOpen = isDebug;
	}

	/**
	 * Same decision shape as setApi, using the "eggLog" key: "show" and "hide" force logging on or
	 * off, anything else follows YoukuContext.isDebuggable().
	 */
	public static void setLog() {
		if (!com.youku.core.egg.EggDialog.isAvailable()) {
			setLog(false);
		} else {
			String egg_dialog_log_value = com.youku.core.egg.EggDialog.getPreference(context, "eggLog");
			if ("show".equals(egg_dialog_log_value)) {
				setLog(true);
				if (Logger.DEBUG)
					Logger.d(TAG_GLOBAL, "setLog().EGG_DIALOG_LOG_SHOW");
			} else if ("hide".equals(egg_dialog_log_value)) {
				setLog(false);
				if (Logger.DEBUG)
					Logger.d(TAG_GLOBAL, "setLog().EGG_DIALOG_LOG_HIDE");
			} else {
				setLog(YoukuContext.isDebuggable());
				if (Logger.DEBUG)
					Logger.d(TAG_GLOBAL, "setLog().Debuggable.isDebug():" + YoukuContext.isDebuggable());
			}
		}
	}

	/**
	 * Environment type 1. Uses mostly the official hosts, differing in the history domain, stage
	 * photo host, recommend feed and debug switches. Fields it does not assign, such as
	 * YOUKU_ALI_STAR_DOMAIN, keep whatever an earlier setter or their initializer gave them.
	 */
	private static void setPreviewApi() {
		YoukuConfig.setEnvType(1);
		URLContainer.YOUKU_DOMAIN = "http://api.mobile.video-portal.example";
		URLContainer.YOUKU_HOME_DOMAIN = "http://home.api.mobile.video-portal.example";
		URLContainer.YOUKU_SUBCHANNEL_DOMAIN = "http://subchannel.mobile.video-portal.example";
		URLContainer.YOUKU_DOWN_FLAG_URL = "http://down.api.mobile.video-portal.example";
		URLContainer.YOUKU_GUESS_URL = "http://das.api.mobile.video-portal.example";
		URLContainer.YOUKU_DOWNLOAD_DOMAIN = "http://play.api.3g.video-portal.example";

		URLContainer.YOUKU_FEEDBACK_URL = "http://csc.video-portal.example/feedback-web/hfeed";

		// Taken from the pre-official constant, whereas setOfficialApi assigns its own https
		// history host.
		URLContainer.YOUKU_HISTORY_DOMAIN = URLContainer.PRE_OFFICIAL_YOUKU_HISTORY_DOMAIN;

		URLContainer.YOUKU_USER_DOMAIN = "http://user-mobile.video-portal.example";
		URLContainer.YOUKU_USER_DOMAIN_HTTPS = "https://user-mobile.video-portal.example";
		URLContainer.YOUKU_USER_DOMAIN_OLD = "http://api.mobile.video-portal.example";
		URLContainer.MMA_CONFIG_HOST = "http://valf.atm.video-portal.example/sdkconfig.xml";

		URLContainer.YOUKU_SEARCH_DOMAIN = "http://search.api.3g.video-portal.example";

		URLContainer.YOUKU_HUDONG_DOMAIN = "http://hd.api.mobile.video-portal.example";

		URLContainer.YOUKU_DASHUJU_DOMAIN = "http://das.api.mobile.video-portal.example";
		URLContainer.YOUKU_AD_DOMAIN = "http://ad.api.3g.video-portal.example";
		URLContainer.MOBILE_AD_DOMAIN = "http://html.atm.video-portal.example/mhtml";

		URLContainer.OTHER_PERSON_INFO_URL = "http://i.video-portal.example/u";

		URLContainer.YOUKU_RECOMMAND = URLContainer.OFFICIAL_YOUKU_RECOMMAND;
		URLContainer.YOUKU_RECOMMAND_CARDS = URLContainer.OFFICIAL_YOUKU_RECOMMAND_CARDS;
		URLContainer.YOUKU_RECOMMAND_CARDS_C = URLContainer.OFFICIAL_YOUKU_RECOMMAND_CARDS_C;

		URLContainer.URL_PREFIX = "http://c-api.video-portal.example";

		URLContainer.YOUKU_FAVORITE_DOMAIN = "http://user-mobile.video-portal.example";
		URLContainer.YOUKU_DETAIL_DOMAIN = "http://detail.api.mobile.video-portal.example";

		URLContainer.YOUKU_NEW_DETAIL_DOMAIN = "http://detail.mobile.video-portal.example";

		URLContainer.REPORT_TASK_URL = URLContainer.OFFICAL_REPORT_TASK;
		URLContainer.YOUKU_USERCENTER_DOMAIN = "http://m-api.ucenter.video-portal.example";
		URLContainer.YOUKU_BOTTOM_BAR_DOMAIN = URLContainer.OFFICIAL_YOUKU_BOTTOM_BAR_DOMAIN;

		URLContainer.YOUKU_ADV_BANNER = "http://iyes.video-portal.example";
		URLContainer.YOUKU_STAGE_PHOTO_DOMAIN = "http://pre-stagephoto.video-portal.example";
		//logs:
		com.draralor.utils.Profile.DEBUG = true;
		// The debug and test switches stay on here even though most hosts match the official set.
		IStaticUtil.isDebugOpen = true;
		IStaticUtil.isTestOpen = true;
		IStaticUtil.isTestHostOpen = true;
		//Egg:
		com.youku.core.egg.EggDialog.egg_dialog_api = "prepare";

		URLContainer.YOUKU_INTEREST_DOMAIN = URLContainer.OFFICIAL_YOUKU_INTEREST;
		// Overwrites the official recommend value assigned earlier in this method, so preview ends
		// with PREVIEW_YOUKU_RECOMMAND while both card URLs stay official.
		URLContainer.YOUKU_RECOMMAND = URLContainer.PREVIEW_YOUKU_RECOMMAND;
	}

	//公司内网测试环境
	private static void setTestApi() {
		// Environment type 2. Points nearly every domain at one test host, with history, user
		// center and stage photos on a staging network; MOBILE_AD_DOMAIN is not assigned here.
		YoukuConfig.setEnvType(2);

		URLContainer.YOUKU_DOMAIN = "http://new-api.test-env.example";

		URLContainer.YOUKU_HOME_DOMAIN = "http://new-api.test-env.example";
		// Copies YOUKU_DOMAIN, so it must follow the assignment of YOUKU_DOMAIN above or it would
		// pick up the previous environment's host.
		URLContainer.YOUKU_SUBCHANNEL_DOMAIN = URLContainer.YOUKU_DOMAIN;
		URLContainer.YOUKU_DOWN_FLAG_URL = "http://new-api.test-env.example";
		URLContainer.YOUKU_GUESS_URL = "http://new-api.test-env.example";
		URLContainer.YOUKU_DOWNLOAD_DOMAIN = "http://new-api.test-env.example";

		URLContainer.YOUKU_FEEDBACK_URL = "http://uat-csc.video-portal.example/feedback-web/hfeed";

		URLContainer.YOUKU_USER_DOMAIN = "http://new-api.test-env.example";
		URLContainer.YOUKU_HISTORY_DOMAIN = "http://playlog.staging-net.example";
		URLContainer.YOUKU_USER_DOMAIN_HTTPS = "https://new-api.test-env.example";
		URLContainer.YOUKU_USER_DOMAIN_OLD = "http://new-api.test-env.example";
		URLContainer.MMA_CONFIG_HOST = "http://val.atm.video-portal.example/sdkconfig_android.xml";

		URLContainer.YOUKU_SEARCH_DOMAIN = "http://new-api.test-env.example";

		URLContainer.YOUKU_HUDONG_DOMAIN = "http://new-api.test-env.example";

		URLContainer.YOUKU_DASHUJU_DOMAIN = "http://new-api.test-env.example";
		URLContainer.YOUKU_AD_DOMAIN = "http://new-api.test-env.example";
		URLContainer.OTHER_PERSON_INFO_URL = "http://beta.video-portal.example/u";

		URLContainer.YOUKU_RECOMMAND = URLContainer.TEST_YOUKU_RECOMMAND;
		URLContainer.YOUKU_RECOMMAND_CARDS = URLContainer.TEST_YOUKU_RECOMMAND_CARDS;
		URLContainer.YOUKU_RECOMMAND_CARDS_C = URLContainer.TEST_YOUKU_RECOMMAND_CARDS_C;

		URLContainer.URL_PREFIX = "http://test.c-api.video-portal.example";

		URLContainer.YOUKU_FAVORITE_DOMAIN = "http://new-api.test-env.example";
		URLContainer.YOUKU_DETAIL_DOMAIN = "http://new-api.test-env.example";

		URLContainer.YOUKU_NEW_DETAIL_DOMAIN = "http://new-api.test-env.example";
		URLContainer.REPORT_TASK_URL = URLContainer.TEST_REPORT_TASK;
		URLContainer.YOUKU_USERCENTER_DOMAIN = "http://m-api-ucenter.staging-net.example";
		URLContainer.YOUKU_BOTTOM_BAR_DOMAIN = URLContainer.TEST_YOUKU_BOTTOM_BAR_DOMAIN;
		URLContainer.YOUKU_ADV_BANNER = "http://new-api.test-env.example";
		URLContainer.YOUKU_STAGE_PHOTO_DOMAIN = "http://stage-photo.staging-net.example";
		// The only endpoint in this method given as an IP address and port instead of a host name.
		URLContainer.YOUKU_ALI_STAR_DOMAIN = "http://203.0.113.27:7001/gw/mtop.video.community.fandomservice.listfandomsbyrelateids/1.0";

		com.draralor.utils.Profile.DEBUG = true;
		IStaticUtil.isDebugOpen = true;
		IStaticUtil.isTestOpen = true;
		IStaticUtil.isTestHostOpen = true;

		// Records the test label, matching the "test" value setApi reads back from the preference.
		com.youku.core.egg.EggDialog.egg_dialog_api = "test";

		URLContainer.YOUKU_INTEREST_DOMAIN = URLContainer.TEST_YOUKU_INTEREST;
	}

	//正式环境
	public static void setOfficialApi() {
		// Environment type 0 and the only public setter; setApi falls back to it whenever
		// EggDialog is unavailable or no other case matches. It assigns every URLContainer field
		// the other two setters assign and turns the debug and test switches off.
		YoukuConfig.setEnvType(0);

		URLContainer.YOUKU_DOMAIN = "http://api.mobile.video-portal.example";
		URLContainer.YOUKU_HOME_DOMAIN = "http://home.api.mobile.video-portal.example";
		URLContainer.YOUKU_SUBCHANNEL_DOMAIN = "http://subchannel.mobile.video-portal.example";
		URLContainer.YOUKU_DOWN_FLAG_URL = "http://down.api.mobile.video-portal.example";
		URLContainer.YOUKU_GUESS_URL = "http://das.api.mobile.video-portal.example";
		URLContainer.YOUKU_DOWNLOAD_DOMAIN = "http://play.api.3g.video-portal.example";

		URLContainer.YOUKU_FEEDBACK_URL = "http://csc.video-portal.example/feedback-web/hfeed";

		URLContainer.YOUKU_USER_DOMAIN = "http://user-mobile.video-portal.example";
		// Official history traffic uses https, unlike the http hosts used for most other domains
		// here.
		URLContainer.YOUKU_HISTORY_DOMAIN = "https://playlog.video-portal.example";
		URLContainer.YOUKU_USER_DOMAIN_HTTPS = "https://user-mobile.video-portal.example";
		URLContainer.YOUKU_USER_DOMAIN_OLD = "http://api.mobile.video-portal.example";
		URLContainer.MMA_CONFIG_HOST = "http://valf.atm.video-portal.example/sdkconfig.xml";

		URLContainer.YOUKU_SEARCH_DOMAIN = "http://search.api.3g.video-portal.example";

		URLContainer.YOUKU_HUDONG_DOMAIN = "http://hd.api.mobile.video-portal.example";

		URLContainer.YOUKU_DASHUJU_DOMAIN = "http://das.api.mobile.video-portal.example";
		URLContainer.YOUKU_AD_DOMAIN = "http://ad.api.3g.video-portal.example";
		URLContainer.MOBILE_AD_DOMAIN = "http://html.atm.video-portal.example/mhtml";

		URLContainer.OTHER_PERSON_INFO_URL = "http://i.video-portal.example/u";

		URLContainer.YOUKU_RECOMMAND = URLContainer.OFFICIAL_YOUKU_RECOMMAND;
		URLContainer.YOUKU_RECOMMAND_CARDS = URLContainer.OFFICIAL_YOUKU_RECOMMAND_CARDS;
		URLContainer.YOUKU_RECOMMAND_CARDS_C = URLContainer.OFFICIAL_YOUKU_RECOMMAND_CARDS_C;

		URLContainer.URL_PREFIX = "http://c-api.video-portal.example";

		URLContainer.YOUKU_FAVORITE_DOMAIN = "http://user-mobile.video-portal.example";
		URLContainer.YOUKU_DETAIL_DOMAIN = "http://detail.api.mobile.video-portal.example";

		URLContainer.YOUKU_NEW_DETAIL_DOMAIN = "http://detail.mobile.video-portal.example";

		URLContainer.REPORT_TASK_URL = URLContainer.OFFICAL_REPORT_TASK;
		URLContainer.YOUKU_USERCENTER_DOMAIN = "http://m-api.ucenter.video-portal.example";
		URLContainer.YOUKU_BOTTOM_BAR_DOMAIN = URLContainer.OFFICIAL_YOUKU_BOTTOM_BAR_DOMAIN;

		URLContainer.YOUKU_ADV_BANNER = "http://iyes.video-portal.example";
		URLContainer.YOUKU_STAGE_PHOTO_DOMAIN = "http://stagephoto.video-portal.example";
		URLContainer.YOUKU_ALI_STAR_DOMAIN = "https://aserver.api.community.video-portal.example/gw/mtop.video.community.fandomservice.listfandomsbyrelateids/1.0";

		// Turning these off here means a later setLog(true) is needed to re-enable them in the
		// official environment.
		com.draralor.utils.Profile.DEBUG = false;
		IStaticUtil.isDebugOpen = false;
		IStaticUtil.isTestOpen = false;
		IStaticUtil.isTestHostOpen = false;

		com.youku.core.egg.EggDialog.egg_dialog_api = "official";
		URLContainer.YOUKU_INTEREST_DOMAIN = URLContainer.OFFICIAL_YOUKU_INTEREST;
	}
}
