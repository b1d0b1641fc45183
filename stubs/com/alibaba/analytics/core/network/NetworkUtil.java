// Stand-in for com.alibaba.analytics.core.network.NetworkUtil (outside SDK; only what the app calls).
package com.alibaba.analytics.core.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
    /** The Wi-Fi MAC address, or "" when unknown. */
    public static String getWifiAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
