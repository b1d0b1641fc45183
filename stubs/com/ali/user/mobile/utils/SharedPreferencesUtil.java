// Stand-in for com.ali.user.mobile.utils.SharedPreferencesUtil (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.content.Context;

/** The SDK's stored values. */
public class SharedPreferencesUtil {
    private static final String FILE = "aliuser_sp";

    public static String getData(Context aContext, String aKey, String aDefault) {
        return aContext.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(aKey, aDefault);
    }

    public static void saveData(Context aContext, String aKey, String aValue) {
        aContext.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(aKey, aValue).apply();
    }
}
