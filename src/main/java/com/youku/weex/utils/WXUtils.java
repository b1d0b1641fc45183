package com.youku.weex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the Youku weex modules and pages: the network state and the JSON text a page passes.
 */
public class WXUtils {

    /** True when the device has a connected network. */
    public static boolean getNetIsValid(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The JSON object a page passed as text; an empty object for empty or unparsable text. */
    public static JSONObject parseParamStrToJson(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                return new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /** Reads the values of a page's JSON parameters, with a default for a missing one. */
    public static class ParamBuilder {
        private final JSONObject mParams;

        public ParamBuilder(JSONObject params) {
            mParams = params;
        }

        public String getParamString(String key, String defaultValue) {
            if (mParams == null || key == null || !mParams.has(key) || mParams.isNull(key)) {
                return defaultValue;
            }
            return mParams.optString(key, defaultValue);
        }
    }
}
