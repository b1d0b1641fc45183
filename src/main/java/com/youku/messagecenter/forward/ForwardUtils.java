/*
 * Small helpers for the forward screen: recognising a "forward" source string, reading one string
 * value out of a JSON extra-info text with fastjson, and hiding the soft keyboard for a given
 * view.
 */
package com.youku.messagecenter.forward;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;

public class ForwardUtils {
    public static final String KEY_MUTUALLY_FOLLOW = "mutuallyFollow";
    public static final String VALUE_MUTUALLY_FOLLOW_1 = "1";

    public static boolean isFromForward(String from) {
        return "forward".equals(from);
    }

    /**
     * Returns null when either argument is empty or the key is absent; for example,
     * {"mutuallyFollow":1} with key mutuallyFollow gives "1".
     */
    public static String getExtraInfo(String extraInfo, String key) {
        String result = null;
        if (!TextUtils.isEmpty(extraInfo) && !TextUtils.isEmpty(key)) {
            JSONObject json = JSONObject.parseObject(extraInfo);
            if (json != null && json.containsKey(key)) {
                result = json.getString(key);
            }
        }
        return result;
    }

    public static void closeInput(Context context, View view) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // view is dereferenced whenever context is non-null, so it must not be null in that
            // case.
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
