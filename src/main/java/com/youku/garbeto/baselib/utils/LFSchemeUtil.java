/*
 * Opens screens by building an Intent from a protocol string plus optional query parameters and
 * starting it with an action, which defaults to ACTION_SCHEME. The four shorter go overloads fill
 * in defaults and all lead to the five-argument go. That method appends the string built by
 * getQueryParamsByMap to the protocol before parsing it as a Uri. On the receiving side,
 * getProtocolUri and isSupportScheme inspect an incoming Intent's scheme and data.
 */
package com.youku.garbeto.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.garbeto.baselib.R;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.Map;

public class LFSchemeUtil {
	public static final String TAG = LFSchemeUtil.class.getSimpleName();

	public static final String LF_SCHEME = "lf://";

	public static final String ACTION_SCHEME = "com.youku.garbeto.SCHEME";
	
	/**
	 * Request code passed to startActivityForResult when needKnowResult is set, so the calling
	 * Activity can match it in its result callback.
	 */
	public static final int INTENT_FOR_RESULT_REQUEST_CODE = 136;

	public static void go(Context context, String protocol) {
		go(context, protocol, null, false);
	}

	public static void go(Context context, String protocol, Map<String, String> paramsMap) {
		go(context, protocol, paramsMap, false);
	}
	
	public static void go(Context context, String protocol, boolean needKnowResult) {
		go(context, protocol, null, needKnowResult);
	}

	public static void go(Context context, String protocol, Map<String, String> paramsMap, boolean needKnowResult) {
		go(context, ACTION_SCHEME, protocol, paramsMap, needKnowResult);
	}
	
	/**
	 * 
	 * @param context
	 * @param action
	 *            协议执行的Action
	 * @param protocol
	 *            协议链接
	 * @param paramsMap
	 *            参数集
	 * @param needKnowResult
	 *            是否需要知道结果
	 */
	public static void go(Context context, String action, String protocol, Map<String, String> paramsMap, boolean needKnowResult) {
		// A null context is only logged, not thrown; a non-Activity context is rejected only when
		// a result is wanted.
		if (context == null) {
			MyLog.e(TAG, "context 不能为空");
			return;
		}

		String uriString = protocol + getQueryParamsByMap(paramsMap, true);
		MyLog.i(TAG, "LFSchemeUtil.go ---> " + action + ":  " + uriString);

		Intent intent = new Intent(action, Uri.parse(uriString));

		// Results can only come back to an Activity, so a result request from any other context
		// throws IllegalStateException rather than starting anything.
		if (needKnowResult) {
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, INTENT_FOR_RESULT_REQUEST_CODE);
				((Activity) context).overridePendingTransition(R.anim.activity_right_fade_in, R.anim.activity_right_fade_out);
			} else {
				throw new IllegalStateException("context 必须为Activity");
			}
		} else {
			if (context instanceof Activity) {
				((Activity) context).startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.activity_right_fade_in, R.anim.activity_right_fade_out);
			} else {
				// Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
				// non-Activity context; this branch applies no slide animation.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Returns the incoming data Uri and throws InvalidParameterException when the Intent, its
	 * scheme or its data is null. Because getScheme reads the data Uri, data without a scheme also
	 * throws.
	 */
	public static Uri getProtocolUri(Intent intent) throws InvalidParameterException {
		if (intent == null) {
			throw new InvalidParameterException("请检查参数，Intent为空");
		}
		String scheme = intent.getScheme();
		Uri uri = intent.getData();

		if (scheme == null || uri == null) {
			throw new InvalidParameterException("请检查参数，Intent scheme或data为空");
		}
		return uri;
	}

	/**
	 * 根据Map对象拼接成参数化字符串
	 * 
	 * @param paramsMap
	 * @param isProtocolUrl
	 *            是否为一条Uri
	 * @return
	 */
	private static String getQueryParamsByMap(Map<String, String> paramsMap, boolean isProtocolUrl) {
		String params = "";
		try {
			if (paramsMap != null) {
				for (Map.Entry<String, String> item : paramsMap.entrySet()) {
					// Only values are URL-encoded as UTF-8; keys go in raw. A null value is
					// written as an empty value.
					params += "&" + item.getKey() + "=" + URLEncoder.encode(item.getValue() == null ? "" : item.getValue(), "UTF-8");
				}
				// Only the leading "&" becomes "?": {a: "x y", b: "1"} gives "&a=x+y&b=1", then
				// "?a=x+y&b=1". Pair order follows the map's iteration order.
				if (!TextUtils.isEmpty(params) && isProtocolUrl) {
					params = params.replaceFirst("&", "?");
				}
			}
		} catch (Exception e) {
			// If encoding fails, the partial string built so far is returned.
			e.printStackTrace();
		}
		MyLog.i(TAG, "ParamsByMap ---> " + params);
		return params;
	}

	/**
	 * 是否是支持的Scheme
	 * 
	 * @param intent
	 * @return
	 */
	public static boolean isSupportScheme(Intent intent) {
		// True for any non-empty scheme; the scheme is not compared with LF_SCHEME.
		boolean isSupport = false;
		if (intent != null) {
			String scheme = intent.getScheme();
			isSupport = !TextUtils.isEmpty(scheme);
		}
		return isSupport;
	}

}
