/*
 * Collects device, app and network fields once, when constructed, and serializes them with
 * fastjson in toString. The static helpers read network type, operator and screen size from a
 * Context and can be called on their own. The fields are public, so a caller can change them, such
 * as security, before calling toString.
 */
package com.youku.mtop.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.youku.config.YoukuConfig;
import com.youku.core.context.YoukuContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.net.URLEncoder;

/**
 * The device and app fields sent with every MTOP call as system_info (toString gives the JSON).
 */
public class SystemInfo {
    public String os = "Android";
    public String ver;
    public String osVer;
    public String brand;
    public String btype;
    public String resolution;
    public String scale;
    public String deviceId;
    public String guid;
    public String network;
    public String operator;
    public String pid;
    public String appPackageId;
    public String idfa = "";
    public String security;
    public Long time;

    /**
     * Values are captured here, so an instance that is kept and reused still reports the old
     * network type and time.
     */
    public SystemInfo() {
        Context context = YoukuContext.getApplicationContext();
        ver = YoukuConfig.versionName;
        osVer = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        btype = Build.MODEL;
        guid = YoukuConfig.GUID;
        deviceId = YoukuConfig.GUID;
        pid = YkKeyCenterConstant.getWirelessPid();
        // Seconds since the epoch, truncated by integer division: 1700000000999 ms becomes
        // 1700000000.
        time = System.currentTimeMillis() / 1000;
        // Without an application context, resolution, scale, network, operator and appPackageId
        // stay null.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Height comes first, so a 1080 by 2340 portrait screen gives "2340*1080".
            resolution = dm.heightPixels + "*" + dm.widthPixels;
            // The density as text, e.g. "3.0".
            scale = String.valueOf(dm.density);
            network = getNetworkType(context);
            operator = getOperator(context);
            appPackageId = context.getPackageName();
        }
    }

    /** "WIFI", the mobile network's subtype name, or "" when offline. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Any network other than Wi-Fi reports its subtype name, for example "LTE".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
        } catch (Exception e) {
            // A failure, such as a missing network-state permission, also yields "".
            return "";
        }
    }

    /** The network operator's name, URL-encoded ("" when unknown). */
    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // Encoded as UTF-8 form data, so a space becomes "+".
            return name == null ? "" : URLEncoder.encode(name, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        o.put("os", os);
        o.put("ver", ver);
        o.put("osVer", osVer);
        o.put("brand", brand);
        o.put("btype", btype);
        o.put("resolution", resolution);
        o.put("scale", scale);
        o.put("deviceId", deviceId);
        o.put("guid", guid);
        o.put("network", network);
        o.put("operator", operator);
        o.put("pid", pid);
        // The field appPackageId is written under the key appPackageKey.
        o.put("appPackageKey", appPackageId);
        o.put("idfa", idfa);
        o.put("security", security);
        o.put("time", time);
        // By default fastjson leaves out keys whose value is null, so fields that were never set,
        // such as security, are absent from the output rather than written as null.
        return o.toJSONString();
    }
}
