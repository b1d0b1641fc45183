/*
 * Static helpers report device identity, network state, build fields and which known security apps
 * are installed. getAndroidId keeps the platform ANDROID_ID in the app's default shared
 * preferences through getPreference and savePreference, so later calls read the stored copy
 * instead of the settings provider. The security-app scan checks installed package names against
 * two parallel arrays and returns a comma-joined list of labels. That single preference entry is
 * the only state these methods share.
 */
package com.youku.laifeng.sdk.baseutil.utils.pushsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * device utils
 */
public class Device {

    static private final String TAG="Device";

    /**
     * Package-name fragments matched with contains; entry k pairs with SAFE_APPS_VALUES[k], so
     * both arrays must keep the same length and order.
     */
    static private String[] SAFE_APPS_KEYS = {
            "com.tencent.qqpimsecure",
            "com.qihoo360.mobilesafe",
            "com.ijinshan.duba",
            "com.ijinshan.mguard"
    };

    /**
     * Label reported for the key at the same index; two keys share one label, and
     * getInstalledSafeApps emits a shared label only once.
     */
    static private String[] SAFE_APPS_VALUES = {
            "tencent",
            "360",
            "jinshan",
            "jinshan"
    };

    /**
     * 获取设备的id
     */
    static public String getDeviceID(Context cxt) {
        // Reads the identifier straight from the telephony service on every call, with no caching,
        // unlike getAndroidId.
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获得设备的android id
     */
    static public String getAndroidId(Context context) {

        // The stored copy wins; getPreference yields "" when the key is absent, which the length
        // check treats as missing.
        String androidId = getPreference(context, "android_id");
        if (androidId == null || androidId.length() <= 0) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null || androidId.length() <= 0) {
                // With no platform value the result is "" and nothing is stored, so the next call
                // queries the settings provider again.
                androidId = "";
            } else {
                // Cached so later calls skip the content resolver.
                savePreference(context, "android_id", androidId);
            }
        }
        return androidId;
    }
    /**
     * Determine if the active network of the device is available
     */
    static public boolean hasNetWork(Context ctx) {
        // A null context, or no active network, gives false.
        if (ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }

        }
        return false;
    }

    /**
     * check the network connection status
     */
    static public boolean isNetConnected(Context ctx){
        ConnectivityManager connectMgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectMgr != null){
            // Unlike hasNetWork, which looks only at the active network, this scans every network
            // and returns true as soon as any one is connected.
            NetworkInfo[] networkInfoArray = connectMgr.getAllNetworkInfo();
            if(networkInfoArray == null){
                return false;
            }
            NetworkInfo[] infos = networkInfoArray;
            int count = networkInfoArray.length;
            for(int i = 0; i < count; ++i) {
                NetworkInfo networkInfo = infos[i];
                if(networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * get mobile model
     */
    static public String getMobileModel(){
        return android.os.Build.MODEL;
    }

    /**
     * get mobile brand
     */
    static public String getMobileBrand(){
        return Build.BRAND;
    }

    /**
     * get mobile sdk version
     */
    static public String getDeviceSDKVersion(){
        // This is the release string, not the numeric API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统安装的安全软件信息
     */
    static public String getInstalledSafeApps(Context ctx) {
        StringBuilder sb = new StringBuilder();
        PackageManager pm = ctx.getPackageManager();
        // Flag 0 asks only for basic package info; each installed package is tested against every
        // key.
        List<PackageInfo> apps = pm.getInstalledPackages(0);
        for (int i = 0; i < apps.size(); i++) {
            for (int k = 0; k < SAFE_APPS_KEYS.length; k++) {
                if (apps.get(i).packageName.contains(SAFE_APPS_KEYS[k])) {
                    // The check runs against the text built so far, so a label already appended is
                    // skipped; keys at index 2 and 3 both matching give their shared label once.
                    if (!sb.toString().contains(SAFE_APPS_VALUES[k]))
                        sb.append(SAFE_APPS_VALUES[k]).append(",");
                }
            }
        }
        String tmp = sb.toString();
        if (tmp.length() > 0) {
            // Drops the trailing comma, so "a,b," becomes "a,b"; with no match the result stays
            // "".
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }

    static public String getPreference(Context context, String key) {
        // A missing key yields "" rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    static public void savePreference(Context context, String key, String value) {
        // commit writes synchronously, so the caller waits until the value is stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

}
