/*
 * Helpers for UT analytics tracking. A lazily created shared instance copies spm key/value pairs
 * onto a control hit builder, logs page-view, click and custom events under the UTService tag,
 * flattens hit maps to text, pulls selected query parameters from a URI string and converts
 * millisecond values to seconds. printUTPage and printUTEntity unpack page and entity objects into
 * the matching log call. A static timestamp set by setPVBeginTime is shared by all callers and
 * read by isPVTimeLimit to tell whether a page view ended within 300 ms of the last begin.
 */
package com.youku.laifeng.baselib.appmonitor.ut;

import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTHitBuilders;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: UT助手类
 */

public class UTSdkTools {

	public static final String TAG = "UTService";
	private static UTSdkTools utSdkTools = null;

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance, and later
	 * calls return that same object.
	 */
	public synchronized static UTSdkTools getInstance() {
		if (utSdkTools == null) {
			utSdkTools = new UTSdkTools();
		}
		return utSdkTools;
	}

	/**
	 * Each map entry becomes a builder property under the same key. A null map leaves the builder
	 * unchanged, while a null builder with a non-empty map throws NullPointerException.
	 */
	public void transferFromMap2Builder(HashMap<String, String> spmMap,
                                        UTHitBuilders.UTControlHitBuilder builder) {
		if (spmMap != null) {
			Iterator<Map.Entry<String, String>> iter = spmMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				builder.setProperty(entry.getKey(), entry.getValue());
			}
		}
	}

	public void printUtControlData(String pageName, String controlName, HashMap<String, String> extend, UTHitBuilders.UTControlHitBuilder builder) {
		MyLog.i(TAG, "UT点击埋点 --- " + pageName + "「2101」：" + "aArg1:" + controlName);
	}

	public void printUtPVData(String pageName, String spm_cnt, boolean isEnter, boolean isFragment) {
		MyLog.i(TAG, "UT页面埋点 --- " + pageName + "「2001」：" + " spm_cnt:" + spm_cnt + " isEnter:" + isEnter + " isFragment:" + isFragment);
	}

	public void printUtCustomData(String pageName, int aEventId, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
		MyLog.i(TAG, "UT埋点 --- " + pageName + "「" + aEventId + "」：" + "aArg1:" + aArg1 + "aArg2:" + aArg2 + "aArg3:" + aArg3);
	}

	/**
	 * 字符串转换
	 */
	public String getHashMap(Map<String, String> aHitMap) {
		// Returns an empty string for null or empty maps. Otherwise each entry is written as
		// key:value plus a comma, and the last comma is removed, so {a=1, b=2} gives "a:1,b:2" in
		// the map's iteration order.
		String str = "";
		if (aHitMap != null && aHitMap.size() > 0) {
			StringBuffer extendBuilder = new StringBuffer();
			Map.Entry<String, String> param;
			Iterator<Map.Entry<String, String>> enter = aHitMap.entrySet().iterator();
			while (enter.hasNext()) {
				param = enter.next();
				extendBuilder.append(param.getKey() + ":" + param.getValue() + ",");
			}
			int length = extendBuilder.length();
			if (length > 0) {
				extendBuilder.deleteCharAt(length - 1);
			}
			str = extendBuilder.toString();
		}
		return str;
	}

	/**
	 * 防盗链相关参数
	 */
	public Map<String, String> getAntiTheftChainParams(String protel_live) {
		// Copies only the query parameters ctype, sid, ev, token and oip, and each one only when
		// present and non-empty. For example, a query of sid=5&token= yields just {sid=5}, and an
		// empty or null input yields an empty map.
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(protel_live)) {
			Uri uri = Uri.parse(protel_live);
			String ctype = uri.getQueryParameter("ctype");
			String sid = uri.getQueryParameter("sid");
			String ev = uri.getQueryParameter("ev");
			String token = uri.getQueryParameter("token");
			String oip = uri.getQueryParameter("oip");
			if (!TextUtils.isEmpty(ctype)) {
				params.put("ctype", ctype);
			}
			if (!TextUtils.isEmpty(sid)) {
				params.put("sid", sid);
			}
			if (!TextUtils.isEmpty(ev)) {
				params.put("ev", ev);
			}
			if (!TextUtils.isEmpty(token)) {
				params.put("token", token);
			}
			if (!TextUtils.isEmpty(oip)) {
				params.put("oip", oip);
			}

		}

		return params;
	}

	/**
	 * 毫秒转换为秒
	 */
	public static String getDiffTimeMillis(double millis) {
		// Plain double division, so 1500 gives "1.5" and 250 gives "0.25".
		return String.valueOf(millis / 1000);
	}

	public static String getDiffTimeMillis(String millis) {
		// Stays 0 if parsing fails, null included, so bad input returns "0.0" after the stack
		// trace is printed.
		double diff = 0;
		try {
			diff = Double.valueOf(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(diff / 1000);
	}

	//##############################  page PV  ############################
	private static long mPVTimeLimit = 0;

	public static void setPVBeginTime(String pageName) {
		// Static, so the begin time from any page overwrites the previous one.
		mPVTimeLimit = System.currentTimeMillis();
		MyLog.v(TAG, "begin-> " + pageName + " : " + mPVTimeLimit);
	}

	public static boolean isPVTimeLimit(String pageName) {
		long currentTime = System.currentTimeMillis();
		long diff = currentTime - mPVTimeLimit;
		MyLog.v(TAG, "end-> " + pageName + " : " + diff);

		// True only when fewer than 300 ms have passed since the last setPVBeginTime. Before any
		// begin call the stored value is 0, so the difference is the whole epoch time and the
		// result is false.
		return diff < 300;
	}

	//#############################################################


	public long mPlayStartTimeMillis = 0;


	public void printUTPage(UTPage utPage, boolean pageAppear) {
		// A page that is not an activity is reported as a fragment.
		printUtPVData(utPage.getPageName(), utPage.getSpm(), pageAppear, !utPage.isActivity());
	}

	public void printUTEntity(UTEntity utEntity) {
		printUtCustomData(utEntity.pageName, utEntity.eventId, utEntity.arg1, utEntity.arg2, utEntity.arg3, utEntity.args);
	}
}
