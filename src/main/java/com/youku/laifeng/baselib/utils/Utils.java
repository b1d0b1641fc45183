/*
 * Static helpers for an Android app, most of which read the application context held by
 * LFBaseWidget: dp/px conversion, app version and channel lookup, device identifiers, screen
 * metrics, main-thread posting, and small JSON, map and string conversions. Many getters cache
 * their result in a private static String that starts as "" and treat an empty value as "not
 * loaded yet", so a lookup that yields "" is repeated on the next call. buildClientInfo combines
 * several of these getters into one JSON string, which it caches per user id. LFBaseWidget's
 * context must be set before use, because methods such as DpToPx call it without checking for
 * null.
 */
package com.youku.laifeng.baselib.utils;

import com.youku.garbeto.baselib.utils.LFBaseWidget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.laifeng.baselib.support.model.LivingStatisticsModel;
import com.youku.laifeng.baselib.support.mtop.LFAliParamsUtils;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.sdk.baseutil.utils.pushsdk.PushManager;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.SecurityMD5;
import com.youku.youkulive.utils.ChannelUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static boolean isVersionUpgrade = false;
	public static Vector<LivingStatisticsModel> statisticsVector = new Vector<LivingStatisticsModel>();

	/**
	 * Serialized client-info JSON keyed by user id; an entry is stored only when both utdid and
	 * securityToken were non-empty at build time.
	 */
	private static HashMap<String, String> sClientInfos = new HashMap<String, String>();
	/**
	 * Set from outside via setSecurityToken; while it is empty, buildClientInfo rebuilds its JSON
	 * on every call instead of caching it.
	 */
	private static String securityToken = "";
	/**
	 * In-memory copy of the preference device_id; the text "NULL" counts as not loaded, the same
	 * as "".
	 */
	private static String dataUnionToken = "";

	/**
	 * Lazy caches for the version and channel getters below; "" means not yet loaded, and both
	 * getSimpleVersionName overloads share sSimpleVersionName.
	 */
	private static String sVersionName = "";
	private static String sEasyVersionName = "";
	private static String sSimpleVersionName = "";
	private static String sVertionCode = "";
	private static String sDataChannel = "";
	private static String sChannel = "";
	private static String mVersionCode = "";
	/**
	 * Volatile so that a typeface written by one thread in getTypeFace is visible to other
	 * threads.
	 */
	private static volatile Typeface fontFace = null;

	/**
	 * Shared scratch value for getXMLDef; every use synchronizes on it because getValue overwrites
	 * its fields.
	 */
	private static TypedValue mTypedValue = new TypedValue();
	private static String s_DBGUID = "";

	/**
	 * Dp转px
	 *
	 * @param dpValue
	 * @return
	 */
	public static int DpToPx(float dpValue) {
		final float scale = LFBaseWidget.getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input, e.g.
		// 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Px转dp
	 *
	 * @param pxValue
	 * @return
	 */
	public static int PxToDp(int pxValue) {
		final float scale = LFBaseWidget.getApplicationContext().getResources().getDisplayMetrics().density;
		// Same rounding in the other direction, e.g. 100px at density 3.0 gives 33.33 + 0.5, which
		// truncates to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 构造clientInfo
	 */
	public static String buildClientInfo(String lfUserId) {

		String tClientInfos = "";
		// Cache hit: the stored string is returned without re-reading any identifier, so later
		// token or IMEI changes do not show up for that user id.
		if (sClientInfos.containsKey(lfUserId)) {
			tClientInfos = sClientInfos.get(lfUserId);
		} else {
			JSONObject clientInfos = new JSONObject();
			JSONObject clientInfo = new JSONObject();
			try {
				clientInfo.put("userId", lfUserId);
				clientInfo.put("channelId", Utils.getDataChannel());
				clientInfo.put("guid", Utils.getGUID());
				clientInfo.put("appId", LFBaseWidget.mAppId);
				clientInfo.put("appVersion", Utils.getVersionCode());
				clientInfo.put("osVersion", "android_" + android.os.Build.VERSION.RELEASE);
				// The push token is sent only as an MD5 hash, never as raw text.
				clientInfo.put("deviceToken", SecurityMD5.ToMD5(PushManager
						.getToken(LFBaseWidget.getApplicationContext())));
				clientInfo.put("dataUnionToken", Utils.getSZLMDeviceId());
				String tUtdid = UTAgent.getUtdid(LFBaseWidget.getApplicationContext());
				clientInfo.put("utdid", tUtdid);
				clientInfo.put("imei", Utils.getIMEI());
				clientInfo.put("securityToken", Utils.securityToken);
				clientInfo.put("abTestVersion", SharedPreferencesUtil.getInstance().getABTestCode());
				clientInfo.put("wsgWua", LFAliParamsUtils.getWua());
				clientInfo.put("umid", LFAliParamsUtils.getUmid());
				clientInfo.put("mac", LFAliParamsUtils.getAdresseMAC());

				clientInfos.put("clientInfo", clientInfo);
				// Caching waits until both utdid and the security token exist, so a call made
				// before setSecurityToken is rebuilt later with the real token.
				if (!TextUtils.isEmpty(tUtdid) && !TextUtils.isEmpty(securityToken)) {
					sClientInfos.put(lfUserId, clientInfos.toString());
				}
			} catch (JSONException e) {
				// If an inner put throws, clientInfo has not yet been nested, so the uncached
				// string "{}" is returned.
				e.printStackTrace();
			}

			tClientInfos = clientInfos.toString();
		}

		return tClientInfos;
	}

	public static void setSecurityToken(String securityToken) {
		Utils.securityToken = securityToken;
	}

	/**
	 * 获取设备唯一识别码
	 *
	 * @return
	 */
	public static String getSZLMDeviceId() {
		String tdataUnionToken;

		// "NULL" is also the default read back when the preference lacks device_id, so a missing
		// id is re-read from storage on every call.
		if (TextUtils.isEmpty(Utils.dataUnionToken) || Utils.dataUnionToken.equals("NULL")) {
			// The preferences file is named after the package name with "_dna" appended and opened
			// in private mode.
			SharedPreferences prefs = LFBaseWidget.getApplicationContext().getSharedPreferences(LFBaseWidget
					.getApplicationContext().getPackageName() + "_dna", Context.MODE_PRIVATE);
			tdataUnionToken = prefs.getString("device_id", "NULL");
			Utils.dataUnionToken = tdataUnionToken;
		} else {
			tdataUnionToken = Utils.dataUnionToken;
		}

		return tdataUnionToken;
	}

	/**
	 * 获取应用版本名
	 *
	 * @return
	 */
	public static String getVersionName() {
		String versionName;

		// When the context is null, "" is returned and nothing is cached, so the next call tries
		// again.
		if (TextUtils.isEmpty(sVersionName)) {
			versionName = "";
			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = LFBaseWidget.getApplicationContext().getPackageManager();
				PackageInfo packInfo;

				try {
					packInfo = pacManager.getPackageInfo(LFBaseWidget.getApplicationContext().getPackageName(), 0);
					// The result carries a "version::" prefix, e.g. versionName "1.2.3" gives
					// "version::1.2.3"; a null versionName gives "version::null".
					versionName += "version::" + packInfo.versionName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				sVersionName = versionName;
			}
		} else {
			versionName = sVersionName;
		}

		return versionName;
	}

	public static String getEasyVersionName() {
		String versionName;

		if (TextUtils.isEmpty(sEasyVersionName)) {
			versionName = "";
			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = LFBaseWidget.getApplicationContext().getPackageManager();
				PackageInfo packInfo;

				try {
					packInfo = pacManager.getPackageInfo(LFBaseWidget.getApplicationContext().getPackageName(), 0);
					// Appending to "" turns a null versionName into the text "null", unlike
					// getSimpleVersionName, which returns null as is.
					versionName += packInfo.versionName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				sEasyVersionName = versionName;
			}
		} else {
			versionName = sEasyVersionName;
		}

		return versionName;
	}

	public static String getSimpleVersionName() {
		String versionName;

		if (TextUtils.isEmpty(sSimpleVersionName)) {
			versionName = "";
			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = LFBaseWidget.getApplicationContext().getPackageManager();
				PackageInfo packInfo;

				try {
					packInfo = pacManager.getPackageInfo(LFBaseWidget.getApplicationContext().getPackageName(), 0);
					// Assigned directly, so this can return and cache a null versionName.
					versionName = packInfo.versionName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				sSimpleVersionName = versionName;
			}
		} else {
			versionName = sSimpleVersionName;
		}

		return versionName;
	}

	/**
	 * Same lookup as the no-argument overload, but uses the caller's context and catches any
	 * Exception; both overloads fill the same cache.
	 */
	public static String getSimpleVersionName(Context context) {
		String versionName;

		if (TextUtils.isEmpty(sSimpleVersionName)) {
			versionName = "";
			if (context != null) {
				PackageInfo packInfo;
				try {
					PackageManager pacManager = context.getPackageManager();
					packInfo = pacManager.getPackageInfo(context.getPackageName(), 0);
					versionName = packInfo.versionName;
				} catch (Exception e) {
					e.printStackTrace();
				}

				sSimpleVersionName = versionName;
			}
		} else {
			versionName = sSimpleVersionName;
		}

		return versionName;
	}

	/**
	 * 获取版本号
	 */
	public static String getVersionCode() {
		String code;

		if (TextUtils.isEmpty(sVertionCode)) {
			code = "";

			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = LFBaseWidget.getApplicationContext().getPackageManager();
				PackageInfo packInfo;
				try {
					packInfo = pacManager.getPackageInfo(LFBaseWidget.getApplicationContext().getPackageName(), 0);
					// The int versionCode is cached as text, e.g. 120 becomes "120".
					code = String.valueOf(packInfo.versionCode);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				sVertionCode = code;
			}
		} else {
			code = sVertionCode;
		}

		return code;
	}

	/**
	 * 获取dataChannel
	 *
	 * @return
	 */
	public static String getDataChannel() {
		String dataChannel;

		if (TextUtils.isEmpty(sDataChannel)) {
			dataChannel = "";

			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = LFBaseWidget.getApplicationContext().getPackageManager();
				ApplicationInfo pacInfo;
				try {
					pacInfo = pacManager.getApplicationInfo(LFBaseWidget.getApplicationContext().getPackageName(),
							PackageManager.GET_META_DATA);

					// The CPS value from ChannelUtil comes first; the DATA_CHANNEL manifest
					// meta-data is used only when CPS is empty.
					dataChannel = ChannelUtil.getCPS(LFBaseWidget.getApplicationContext());
					if (dataChannel.equals("")) {
						dataChannel = pacInfo.metaData.getString("DATA_CHANNEL");
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				// An empty result is stored too, but because the check above tests isEmpty, the
				// next call does the full lookup again.
				sDataChannel = dataChannel;
			}
		} else {
			dataChannel = sDataChannel;
		}

		return dataChannel;
	}

	/**
	 * 获取渠道号
	 *
	 * @return
	 */
	public static String getChannel() {
		String channel;

		if (TextUtils.isEmpty(sChannel)) {
			channel = "";

			try {
				channel = ChannelUtil.getChannel(LFBaseWidget.getApplicationContext());
				// The cache is filled only when ChannelUtil returns without throwing; after an
				// exception, "" is returned and the next call retries.
				sChannel = channel;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			channel = sChannel;
		}

		return channel;
	}

	/**
	 * Uses its own cache, mVersionCode, separate from sVertionCode. The lookup runs only when
	 * LFBaseWidget's context is set, but the package is read through the context passed in.
	 */
	public static String getVersionCode(Context context) {
		if (TextUtils.isEmpty(mVersionCode)) {
			String code = "";

			if (LFBaseWidget.getApplicationContext() != null) {
				PackageManager pacManager = context.getPackageManager();
				PackageInfo packInfo;
				try {
					packInfo = pacManager.getPackageInfo(context.getPackageName(), 0);
					code = String.valueOf(packInfo.versionCode);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}

				mVersionCode = code;
			}
		}
		return mVersionCode;
	}

	public static Typeface getTypeFace() {
		// When no application context exists, fontFace stays null, and the next call tries again
		// to load the asset.
		if (fontFace == null) {
			Typeface temp = null;
			if (LFBaseWidget.getApplicationContext() != null) {
				temp = Typeface.createFromAsset(LFBaseWidget.getApplicationContext().getAssets(),
						"fonts/LetterAndNumber.ttf");
			}
			fontFace = temp;
		}

		return fontFace;
	}

	/**
	 * 获取进程名
	 *
	 * @param pid 进程id
	 * @return
	 */
	public static String getProcessName(Context context, int pid) {
		// Scans the running processes for the pid; returns null when the list is null or no
		// process matches.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * 获取随机字符串
	 */
	public static String getRandomStr() {

		// MD5 of the current millisecond time, so two calls within the same millisecond return the
		// same string.
		return SecurityMD5.ToMD5(String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 获取IMEI
	 */
	public static String getIMEI() {
		// Without READ_PHONE_STATE, this logs and returns "" instead of calling TelephonyManager.
		if (ActivityCompat.checkSelfPermission(LFBaseWidget.getApplicationContext(), Manifest.permission
				.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			MyLog.e("alex getIMEI()", "权限不足，无法获取IMEI");
			return "";
		}
		TelephonyManager tm = (TelephonyManager) LFBaseWidget.getApplicationContext().getSystemService(Context
				.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * convert Bitmap to Drawable
	 */
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		Resources res = LFBaseWidget.getApplicationContext().getResources();
		// Passing Resources lets the drawable take the display's density into account.
		return new BitmapDrawable(res, bitmap);
	}

	public static Drawable getImageDrawable(int resourceId, Shader.TileMode mode) {
		Resources res = LFBaseWidget.getApplicationContext().getResources();
		BitmapDrawable drawble = new BitmapDrawable(res, getImageBitmap(resourceId));
		// Only the horizontal tile mode is set; a null mode leaves the defaults.
		if (mode != null) drawble.setTileModeX(mode);
		return drawble;
	}

	public static Bitmap getImageBitmap(int resourceId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// First pass decodes bounds only; decodeResource fills opts.inDensity with the resource's
		// density bucket.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(LFBaseWidget.getApplicationContext().getResources(), resourceId, opts);
		opts.inSampleSize = 1;
		// Divides the resource density by the display's density factor, e.g. a 480-dpi resource on
		// a density-3.0 screen gives inDensity 160, and the second decode scales against this
		// reduced value.
		opts.inDensity = (int) (opts.inDensity / LFBaseWidget.getApplicationContext().getResources()
				.getDisplayMetrics().density);
		opts.inJustDecodeBounds = false;
		return android.graphics.BitmapFactory.decodeResource(LFBaseWidget.getApplicationContext().getResources(),
				resourceId, opts);
	}

	/**
	 * 将一个MAP对象转换成一个JSON字符串
	 */
	public static String convertMapToStr(Map<String, String> map) {

		if (map == null) {
			// Null maps give null, not "{}"; an empty map gives "{}".
			return null;
		}
		return new JSONObject(map).toString();
	}

	public static Map<String, String> convertStrToMap(String str) {
		if (str == null) {
			return null;
		}
		// Invalid JSON is logged and yields an empty map, not null.
		Map<String, String> mapResult = new HashMap<String, String>();
		JSONObject json = null;
		try {
			json = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Iterator<?> iterator = null;
		if (json != null) {
			iterator = json.keys();
		}
		if (iterator != null) {
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// optString turns every value into text, e.g. {"a":1} gives "a" mapped to "1", and
				// nested objects become their JSON text.
				String value = json.optString(key);
				mapResult.put(key, value);
			}
		}

		return mapResult;
	}

	@SuppressLint("NewApi")
	public static int getRealWidth(final Display mDisplay) {
		// Starts from DisplayMetrics and then, depending on API level, tries a size that includes
		// system bars: reflective getRawWidth on API 14–16, getRealMetrics on 17 and up, and
		// reflective getRealWidth below 14. Any failure silently keeps the starting value.
		int screenWidth = LFBaseWidget.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		// includes window decorations (statusbar bar/menu bar)
		if (Build.VERSION.SDK_INT >= 14 && Build
				.VERSION
				.SDK_INT < 17) try {
			screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(mDisplay);
		} catch (Exception ignored) {
		}
		// includes window decorations (statusbar bar/menu bar)
		else if (Build.VERSION.SDK_INT >= 17) try {
			final DisplayMetrics realMetrics = new DisplayMetrics();
			mDisplay.getRealMetrics(realMetrics);
			screenWidth = realMetrics.widthPixels;
		} catch (Exception ignored) {
		}
		else try {
			screenWidth = (Integer) Display.class.getMethod("getRealWidth").invoke(mDisplay);
		} catch (Exception ignored) {
		}
		return screenWidth;
	}

	@SuppressLint("NewApi")
	public static int getRealHeight(final Display mDisplay) {
		// Same API-level branching as getRealWidth, applied to the height.
		int screenHeight = LFBaseWidget.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
		// includes window decorations (statusbar bar/menu bar)
		if (Build.VERSION.SDK_INT >= 14 && Build
				.VERSION
				.SDK_INT < 17) try {
			screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(mDisplay);
		} catch (Exception ignored) {
		}
		// includes window decorations (statusbar bar/menu bar)
		else if (Build.VERSION.SDK_INT >= 17) try {
			final DisplayMetrics realMetrics = new DisplayMetrics();
			mDisplay.getRealMetrics(realMetrics);
			screenHeight = realMetrics.heightPixels;
		} catch (Exception ignored) {
		}
		else try {
			screenHeight = (Integer) Display.class.getMethod("getRealHeight").invoke(mDisplay);
		} catch (Exception ignored) {
		}
		return screenHeight;
	}

	/**
	 * 判断我的app是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks only the most recent task; the app counts as foreground when that task's top
		// activity belongs to this package, compared case-insensitively.
		List<RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			String src = context.getPackageName();
			String des = tasksInfo.get(0).topActivity.getPackageName();
			if (src.equalsIgnoreCase(des)) return true;
		}
		return false;
	}

	public static boolean isNull(String string) {
		// The literal text "null" is treated like null or "".
		if (string == null || string.equals("") || string.equals("null")) return true;
		return false;
	}

	public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
		// Retrieve all services that can match the given intent
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = null;
		try {
			// A failing query is logged and handled like finding no match, so the method returns
			// null.
			resolveInfo = pm.queryIntentServices(implicitIntent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Make sure at least one match was found
		if (resolveInfo == null || resolveInfo.isEmpty()) return null;
		// Get component info and create ComponentName
		ResolveInfo serviceInfo = resolveInfo.get(0);
		String packageName = serviceInfo.serviceInfo.packageName;
		String className = serviceInfo.serviceInfo.name;
		ComponentName component = new ComponentName(packageName, className);
		// Create a new intent. Use the old one for extras and such reuse
		Intent explicitIntent = new Intent(implicitIntent);
		// Set the component to be explicit
		explicitIntent.setComponent(component);
		return explicitIntent;
	}

	/**
	 * 将map转换成List对象
	 */
	public static <T> List<T> convertMap2List(Map<String, T> map) {
		// The list order follows the map's key iteration order, and the map must not be null.
		List<T> list = new ArrayList<T>();
		Set<String> set = map.keySet();
		for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {
			String key = iter.next();
			list.add(map.get(key));
		}
		return list;
	}

	/**
	 * 将参数Map的值排序后拼接
	 *
	 * @param arg
	 */
	public static String sort(final SortedMap<String, String> arg) {
		// holder
		final List<String> holder = new ArrayList<String>();
		// 获取到参数
		for (final Map.Entry<String, String> tmp : arg.entrySet()) {
			// 获取到这个参数的值
			holder.add(tmp.getValue());
		}
		// 排序
		Collections.sort(holder);
		StringBuilder result = new StringBuilder();
		for (final String tmp : holder) {
			result.append(tmp);
		}
		// back
		return result.toString();
	}

	/**
	 * 获取配置文件定义的数值
	 */
	public static int getXMLDef(final Context context, final int id) {

		synchronized (mTypedValue) {
			final TypedValue value = mTypedValue;
			// resolveRefs is true, so a resource that points to another is followed to its final
			// value.
			context.getResources().getValue(id, value, true);
			// Reads the number stored in the complex value without converting units, and the int
			// cast truncates, e.g. a dimension of 12.5 gives 12.
			return (int) TypedValue.complexToFloat(value.data);
		}
	}

	public static String getTopActivityName(Context ctx) {
		// Returns null when there is no running task; otherwise it returns the part of the class
		// name after the last dot.
		String mTopClassName = null;
		ActivityManager mActivityManager =
				(ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			String mTopClsName = runningTaskInfos.get(0).topActivity.getClassName();
			mTopClassName = mTopClsName;
			// Splits on a literal dot, e.g. "com.app.MainActivity" gives "MainActivity"; a name
			// without dots is returned whole.
			String[] mTopClsInfo = mTopClsName.split("[.]");
			int len = mTopClsInfo.length;
			if (len >= 1) {
				mTopClassName = mTopClsInfo[len - 1];
			}
		}
		return mTopClassName;
	}

	/**
	 * 检测GPS是否打开
	 *
	 * @param context
	 * @return
	 */
	public static final boolean GpsIsOPen(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// Either the GPS or the network provider being enabled counts as on; any exception
			// gives false.
			if (gps || network) return true;

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取屏幕尺寸（英寸）
	 */
	public static double getScreenInches(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// The diagonal in inches follows from the physical width and height, e.g. 1080/400 = 2.7
		// and 1920/400 = 4.8 give sqrt(7.29 + 23.04) ≈ 5.51.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// 屏幕尺寸
		return Math.sqrt(x + y);
	}

	public static final void runInMainThread(Runnable runnable) {
		// Runs inline on the main thread; from any other thread the runnable is queued and runs
		// later, so the caller does not wait for it.
		if (Utils.isRunInMainThread()) {
			runnable.run();
		} else {
			Utils.post(runnable);
		}
	}

	public static final boolean postDelayed(Runnable runnable, long delayMillis) {

		return Utils.getHandler().postDelayed(runnable, delayMillis);
	}

	/**
	 * 判断是否是主线程
	 *
	 * @return
	 */
	public static final boolean isRunInMainThread() {

		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static final boolean post(Runnable runnable) {

		return Utils.getHandler().post(runnable);
	}

	public static final Handler getHandler() {

		// Each call creates a new Handler on the main looper, so callbacks posted through
		// different calls cannot be removed through one shared handler.
		Looper mainLooper = LFBaseWidget.getApplicationContext().getMainLooper();
		/**
		 * 获取维护此主要进程的处理程序
		 *
		 */
		return new Handler(mainLooper);
	}

	public static String getString(byte[] bytes, String charset) {
		// Delegates to the Apache HTTP EncodingUtils helper, so that library must be on the
		// classpath.
		return EncodingUtils.getString(bytes, charset);
	}

	public static final String getLocalMacAddress() {
		String macAddress = "";

		WifiManager wifi =
				(WifiManager) LFBaseWidget.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Returns "" when the Wi-Fi service or its connection info is missing; otherwise it
		// returns whatever WifiInfo reports.
		if (wifi == null) return macAddress;
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null) return macAddress;
		macAddress = info.getMacAddress();

		return macAddress;
	}

	/**
	 * 设备唯一序列号
	 *
	 * @return
	 */
	public static String getGUID() {
		String result;

		// Computed once per process and then reused; the value is stored even when both the MAC
		// and the IMEI are empty.
		if (!s_DBGUID.equals("")) {
			result = s_DBGUID;
		} else {
			// Hashes "mac&imei&&"; when the IMEI permission is missing, the IMEI part is "", so
			// the id depends only on the MAC.
			s_DBGUID = SecurityMD5.ToMD5(String.format("%s&%s&&", getLocalMacAddress(), getIMEI()));
			result = s_DBGUID;
		}

		return result;
	}

	/**
	 * 设备型号
	 *
	 * @param context
	 * @return
	 */
	public static String getModel(Context context) {
		// Spaces are removed, e.g. "Pixel 3" gives "Pixel3"; a null model gives "unknown".
		return Build.MODEL != null ? Build.MODEL.replace(" ", "") : "unknown";
	}

	public static String getSystemProperty(String paramName) {
		String value = null;
		BufferedReader bufferedReader = null;
		try {
			// Runs the getprop shell command and keeps only the first line of its output; on
			// IOException it logs and returns null.
			Process process = Runtime.getRuntime().exec("getprop " + paramName);
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			value = bufferedReader.readLine();
			bufferedReader.close();
			return value;
		} catch (IOException e) {

			MyLog.e("getSystemProperty", "Unable to read sysprop " + paramName, e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {

					MyLog.e("getSystemProperty", "Exception while closing InputStream", e);
				}
			}
		}
		return value;
	}

	public static boolean isMIUI() {
		// Any non-empty value of this system property counts as true.
		String name = getSystemProperty("ro.miui.ui.version.name");
		if (TextUtils.isEmpty(name)) return false;
		return true;
	}


	/**
	 * 新建用于保存调用相机拍照后所保存的图片路径
	 */
	public static File getCameraPhotoFile() {
		// Builds a unique name from the current millisecond; the directory is not created here.
		File dir = new File(LFFilePathUtils.getFansWallShowDirName());
		return new File(dir, "lf_photo_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * 获取mac地址方法
	 *
	 * @return mac
	 */
	public static String getMac() {
		String macSerial = "";
		String line = "";

		InputStreamReader ir = null;
		LineNumberReader input = null;
		try {
			// Reads the first line from the wlan0 address file through cat; any failure is logged
			// and leaves the result "".
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");

			ir = new InputStreamReader(pp.getInputStream());
			input = new LineNumberReader(ir);

			// 执行命令cat /sys/class/net/wlan0/address ,只取第一行
			while (line != null) {
				line = input.readLine();
				if (line != null) {
					macSerial = line.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
			//说明程序异常，需要采用其他方式
			ex.printStackTrace();
		} finally {
			try {
				if (ir != null) {
					ir.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Fallback: the eth0 address, uppercased and cut to 17 characters, the length of a
		// colon-separated MAC such as AA:BB:CC:DD:EE:FF; a shorter file makes substring throw,
		// which leaves "".
		if (macSerial == null || "".equals(macSerial)) {
			try {
				macSerial = loadFileAsString("/sys/class/net/eth0/address")
						.toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return macSerial;
	}

	/**
	 * 获取文件下内容，以字符串形式返回
	 *
	 * @param filePath 文件路径
	 * @return 文件内容字符串
	 * @throws Exception 异常
	 */
	public static String loadFileAsString(String filePath) throws Exception {
		// The caller must handle the exceptions; the reader is closed on normal completion.
		FileReader reader = new FileReader(filePath);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	/**
	 * 解析来自于reader的内容为字符串
	 *
	 * @param reader reader
	 * @return 字符串
	 * @throws Exception 异常
	 */
	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		// Reads in 4096-char chunks until read returns -1, appending only the characters actually
		// read.
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}


	public static boolean isInMainThread() {
		// Same check as isRunInMainThread.
		return Looper.myLooper() == Looper.getMainLooper();
	}


	/**
	 * 获取屏幕宽度，单位：像素
	 */
	@SuppressWarnings("deprecation")
	public static final int getScreenWidth(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Reports the size from getMetrics and has no real-metrics step like getRealWidth.
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	/**
	 * 获取屏幕高度，单位：像素
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	/**
	 * 获取当前屏幕方向
	 */
	public static int getCurrentOrientation(Context context) {

		if (context != null) {
			// A null context falls back to ORIENTATION_PORTRAIT, not to an undefined value.
			return context.getResources().getConfiguration().orientation;
		}
		return Configuration.ORIENTATION_PORTRAIT;
	}

}
