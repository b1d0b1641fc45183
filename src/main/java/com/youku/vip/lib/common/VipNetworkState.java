/*
 * Holds the current network type as a byte code and reads the device's connectivity from
 * ConnectivityManager. getConnectivityState maps the Wi-Fi and mobile network states to one of the
 * three NETWORK_TYPE codes, which callers store through setNetworkType, and getNetworkTypeString
 * turns the stored code into a label. setNetworkType and getConnectivityState share one static
 * lock.
 */
package com.youku.vip.lib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class VipNetworkState {

    public final static byte NETWORK_TYPE_UNCONNECT = 0x0;

    public final static byte NETWORK_TYPE_MOBILE = 0x1;

    public final static byte NETWORK_TYPE_WIFI = 0x2;

    /**
     * Stays NETWORK_TYPE_UNCONNECT until setNetworkType is called.
     */
    private byte _type = NETWORK_TYPE_UNCONNECT;

    public final static String TAG = VipNetworkState.class.getSimpleName();

    public final static Object mLock = new Object();

    public int getNetworkType() {
        return _type;
    }

    /**
     * Indexed by the type code: 0 gives "null", 1 "mobile", 2 "wifi"; entries 3 to 5 are reached
     * only if setNetworkType is passed those values.
     */
    private final static String[] networkTypeArray = new String[]{"null", "mobile", "wifi", "gprs", "3g", "4g"};

    public String getNetworkTypeString() {
        return networkTypeArray[_type];
    }

    public void setNetworkType(byte type) {
        synchronized (mLock) {
            _type = type;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, whatever its type; returns false when
     * the service or its list is null.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    public static byte getConnectivityState(Context context) {
        synchronized (mLock) {
            byte type = NETWORK_TYPE_MOBILE;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile = (mobData == null) ? null : mobData.getState();

            NetworkInfo wifiData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = (wifiData == null) ? null : wifiData.getState();

            // Wi-Fi is checked first, so with both Wi-Fi and mobile connected the result is
            // NETWORK_TYPE_WIFI (2); a null NetworkInfo counts as not connected.
            if (wifi == NetworkInfo.State.CONNECTED) {
                type = NETWORK_TYPE_WIFI;
                VipLogger.d("Network", "Network state: getConnectivityState >> type == NETWORK_TYPE_WIFI");
            } else if (mobile == NetworkInfo.State.CONNECTED) {
                type = NETWORK_TYPE_MOBILE;
                VipLogger.d("Network", "Network state: getConnectivityState >> type == NETWORK_TYPE_MOBILE");
            } else {
                type = NETWORK_TYPE_UNCONNECT;
                VipLogger.d("Network", "Network state: getConnectivityState >> type == NETWORK_TYPE_NULL");
            }
            return type;
        }
    }
}
