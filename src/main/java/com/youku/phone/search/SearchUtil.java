package com.youku.phone.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

public class SearchUtil {
    public static final String TAG = "SearchUtil";
    /**
     * While null or empty, launch sends no query extra.
     */
    private static String searchHotWord = null;
    private static boolean isSokuInit = false;

    public SearchUtil() {
    }

    public static void launch(Context context) {
        // Null and empty strings both take the bare-URI branch.
        if (!TextUtils.isEmpty(searchHotWord)) {
            Bundle bd = new Bundle();
            bd.putString("KEY_EXTRA_QUERY", searchHotWord);
            Nav.from(context).withExtras(bd).toUri("sokusdk://search");
        } else {
            Nav.from(context).toUri("sokusdk://search");
        }

    }
}
