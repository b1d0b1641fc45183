/*
 * Reports the device's network state for callers that pass an Android Context. isNetworkConnected
 * and getCurrentNetworkType both read the active NetworkInfo through activeInfo.
 * getCurrentNetworkType reduces it to one of the NETWORK_* codes. The remaining helpers each read
 * one address (Wi-Fi IP, first IPv4 of any interface, DNS server, Wi-Fi MAC) and return "" instead
 * of throwing on any failure. No state is kept between calls, so they may be called in any order.
 */
package com.youku.youkulive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetWorkUtil {
    /** Network types of getCurrentNetworkType. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 10;
    public static final int NETWORK_2G = 11;
    public static final int NETWORK_3G = 12;
    public static final int NETWORK_4G = 13;
    public static final int NETWORK_UNKNOWN = 14;

    /**
     * Shared by isNetworkConnected and getCurrentNetworkType. A null context or a missing
     * ConnectivityManager gives null, which both callers treat as "no network".
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static int getCurrentNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected, such as one still connecting, also counts as
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any transport other than Wi-Fi or mobile, for example Ethernet or Bluetooth tethering,
        // has no generation, so it is reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        // Only the five listed subtypes map to 2G and only LTE maps to 4G. A subtype the system
        // cannot name gives NETWORK_UNKNOWN, and every other mobile subtype, such as UMTS or HSPA,
        // falls to the default 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_UNKNOWN;
            default:
                return NETWORK_3G;
        }
    }

    /**
     * Address of this device on Wi-Fi as a dotted quad; "" when unknown.
     */
    public static String getWIFILocalIpAdress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            int ip = info.getIpAddress();
            if (ip == 0) {
                return "";
            }
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * First IPv4 address of a non-loopback interface; "" when none.
     */
    public static String getGPRSLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when no interface is found, and the loop then
            // ends without a match.
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    // An IPv4 address is 4 bytes and an IPv6 address is 16, so the length test
                    // skips IPv6. The first match in enumeration order wins.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // none
        }
        return "";
    }

    /**
     * The first DNS server the system property net.dns1 names; "" when unknown.
     */
    public static String getDNS() {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. If the
            // class or its get method cannot be reached, the catch returns "".
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class);
            Object v = get.invoke(null, "net.dns1");
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MAC address of the Wi-Fi interface; "" when unknown.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getMacAddress may return null, which is mapped to "" so that every outcome is a
            // non-null string.
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
