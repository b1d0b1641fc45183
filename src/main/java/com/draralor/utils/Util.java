package com.draralor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.laifeng.baseutil.utils.SecurityMD5;

/**
 * Small app helpers on the app context of Profile: dp to px, MD5, Wi-Fi check.
 */
public class Util {

    public static int dip2px(float dp) {
        return (int) (dp * Profile.mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String md5(String source) {
        return SecurityMD5.ToMD5(source);
    }

    public static boolean isWifi() {
        if (Profile.mContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) Profile.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
