/*
 * Collects device, app and network facts for the analytics SDK into the static Device fields, and
 * keeps Device.network current through a connectivity receiver. setContext must come first:
 * isDebuggable, getVersionName and the receiver methods all use sContext. The md5 helper derives
 * both the device GUID and the saved random GUID.
 */
package com.youku.analytics.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.youku.analytics.data.Device;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Device, app and network helpers of the analytics SDK.
 */
public class Tools {
    private static Context sContext;
    private static BroadcastReceiver sConnectionReceiver;

    public static void setContext(Context context) {
        // Stores the application context when there is one and otherwise the given context; null
        // clears it.
        sContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebuggable() {
        try {
            // Returns false when no context was set.
            return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName() {
        try {
            // With no context set, the null dereference is caught and "" is returned.
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String convertMapToJsonStr(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        // A null map gives "", not "{}". An empty map gives "{}".
        return new JSONObject(map).toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // b & 0xff stops negative bytes from sign-extending: -1 gives "ff", and 10 gives
                // "0a". That makes 32 lowercase hex characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This can throw without the phone-state permission. The Throwable is caught and the
            // method falls back to ANDROID_ID.
            id = tm.getDeviceId();
        } catch (Throwable e) {
            // no permission
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null, so callers can concatenate the result directly.
        return id == null ? "" : id;
    }

    /** The device's GUID, the MD5 of "model&deviceid&&", kept once computed. */
    public static String getGUID(Context context) {
        if (TextUtils.isEmpty(Device.guid) && context != null) {
            // The GUID is computed only while Device.guid is empty. After that, the cached value
            // is returned even if the model or device id changes.
            Device.guid = md5(String.format("%s&%s&&", Build.MODEL, getDeviceId(context)));
        }
        return Device.guid;
    }

    /** A random GUID saved on first use. */
    public static String getRGUID(Context context) {
        String rguid = StorageTools.getHeaderPreference(context, "rguid");
        if (TextUtils.isEmpty(rguid)) {
            // Stored under "rguid" in the SDK's own preferences, so later calls in any process run
            // read the same value.
            rguid = md5(UUID.randomUUID().toString());
            StorageTools.savePreference(context, "rguid", rguid);
        }
        return rguid;
    }

    public static String getNetworkType(Context context) {
        return com.youku.mtop.common.SystemInfo.getNetworkType(context);
    }

    public static void getInitInfoForDevice(Context context) {
        Device.deviceid = getDeviceId(context);
        // getGUID reuses Device.guid if it is already set. Assigning it back here does not
        // recompute it.
        Device.guid = getGUID(context);
        Device.network = getNetworkType(context);
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator name is URL-encoded, so a name with spaces or non-ASCII characters is
            // escaped. Any failure leaves "".
            Device.operator = URLEncoder.encode(tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName(), "UTF-8");
        } catch (Throwable e) {
            Device.operator = "";
        }
        Device.os_ver = Build.VERSION.RELEASE;
        Device.brand = Build.BRAND;
        Device.model = Build.MODEL;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Written as height*width, for example "1920*1080" on a portrait phone. The order changes
        // with orientation.
        Device.resolution = dm.heightPixels + "*" + dm.widthPixels;
        Device.app_ver = getVersionName();
    }

    public static void printDeviceInfo() {
        Log.d("appname:" + Device.appname + " pid:" + Device.pid + " guid:" + Device.guid
                + " deviceid:" + Device.deviceid + " network:" + Device.network + " operator:" + Device.operator
                + " os_ver:" + Device.os_ver + " model:" + Device.model + " resolution:" + Device.resolution);
    }

    public static synchronized void registerConnectionChangeReceiver() {
        // Does nothing without a context, and does nothing if a receiver is already registered, so
        // repeated calls register only once.
        if (sContext == null || sConnectionReceiver != null) {
            return;
        }
        sConnectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast re-reads the network type into Device.network.
                Device.network = getNetworkType(context);
            }
        };
        sContext.registerReceiver(sConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregisterConnectionChangeReceiver() {
        if (sContext != null && sConnectionReceiver != null) {
            try {
                sContext.unregisterReceiver(sConnectionReceiver);
            } catch (Exception e) {
                Log.e("unregisterConnectionChangeReceiver:" + e);
            }
        }
        // The field is cleared even when unregistering throws, so a later register call can
        // register a new receiver.
        sConnectionReceiver = null;
    }
}
