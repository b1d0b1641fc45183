package com.garbeto.rtc.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.UUID;

/**
 * Device and network facts the live engines report and decide on.
 */
public class CommonUtils {
    private static String sUniqueUserId;

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Android release, e.g. "10". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The system for reports, e.g. "Android 10". */
    public static String getOsVersionName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 0: no network, 1: wifi, 2: mobile (or any other connected type). */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** An id for this install's player sessions, made once per process. */
    public static synchronized String getUniqueUserId() {
        if (sUniqueUserId == null) {
            sUniqueUserId = UUID.randomUUID().toString();
        }
        return sUniqueUserId;
    }

    /** Current UTC time in ms. */
    public static long getUtcTime() {
        return System.currentTimeMillis();
    }
}
