/*
 * Stateless static queries over ConnectivityManager and WifiManager; each call fetches the service
 * again from the given context. The connected checks and getConnectedType look only at
 * getActiveNetworkInfo. The available checks scan getAllNetworkInfo for the first entry of a type,
 * whether or not it is active. isAvailable combines Wi-Fi availability with mobile availability
 * plus the mobile-data switch, which is read by reflection.
 */
package com.youku.laifeng.baseutil.networkevent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.List;

public final class NetworkHelper {
    private static ConnectivityManager getConnectivityManager(final Context mContext) {
        return (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断当前网络是否有效
     * @param mContext
     * @return
     */
    public static boolean isConnected(final Context mContext) {
        final NetworkInfo mNetworkInfo = getConnectivityManager(mContext).getActiveNetworkInfo();
        // With no active network the result is false.
        return (mNetworkInfo != null) && mNetworkInfo.isConnected();
    }

    /**
     * 是否有网络连接
     * @param mContext
     * @return
     */
    public static boolean isConnectedOrConnecting(final Context mContext) {
        // True as soon as any network, active or not, is connected or connecting; false for a null
        // or empty array.
        final NetworkInfo[] mNetworkInfos = getConnectivityManager(mContext).getAllNetworkInfo();
        if (mNetworkInfos != null) {
            for (NetworkInfo networkInfo : mNetworkInfos) {
                if (networkInfo.isConnectedOrConnecting()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是有效WIFI
     * @param mContext
     * @return
     */
    public static boolean isWifiConnected(final Context mContext) {
        final NetworkInfo mNetworkInfo = getConnectivityManager(mContext).getActiveNetworkInfo();
        // For example, an active Wi-Fi network that is still connecting gives false, because
        // isConnected is required as well.
        return (mNetworkInfo != null) && (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                && mNetworkInfo.isConnected();
    }

    /**
     * 是否是有效移动网络
     * @param mContext
     * @return
     */
    public static boolean isMobileConnected(final Context mContext) {
        final NetworkInfo mNetworkInfo = getConnectivityManager(mContext).getActiveNetworkInfo();
        return (mNetworkInfo != null) && (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                && mNetworkInfo.isConnected();
    }

    public static NetworkState.ConnectivityType getConnectedType(final Context mContext) {
        final NetworkInfo mNetworkInfo = getConnectivityManager(mContext).getActiveNetworkInfo();
        // Mapping: no active network gives OFFLINE, mobile gives MOBILE, Wi-Fi gives WIFI, and any
        // other type, such as ethernet, gives UNKNOWN.
        NetworkState.ConnectivityType mConnectivityType = NetworkState.ConnectivityType.UNKNOWN;

        if (mNetworkInfo != null) {
            switch (mNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    mConnectivityType = NetworkState.ConnectivityType.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    mConnectivityType = NetworkState.ConnectivityType.WIFI;
                    break;
                default:
                    mConnectivityType = NetworkState.ConnectivityType.UNKNOWN;
            }
        } else {
            mConnectivityType = NetworkState.ConnectivityType.OFFLINE;
        }

        return mConnectivityType;
    }

    /**
     * 是否是有效WIFI或者有效移动网络
     * @param mContext
     * @return
     */
    public static boolean isAvailable(final Context mContext) {
        // Short-circuit order means the reflective isMobileEnabled runs only when Wi-Fi is
        // unavailable and mobile is available. For example, with no Wi-Fi, a mobile radio and the
        // data switch off, the result is false.
        return isWifiAvailable(mContext)
                || (isMobileAvailable(mContext) && isMobileEnabled(mContext));
    }

    /**
     * 是否是有效WIFI
     * @param mContext
     * @return
     */
    public static boolean isWifiAvailable(final Context mContext) {
        final NetworkInfo[] mNetworkInfo = getConnectivityManager(mContext).getAllNetworkInfo();
        if (mNetworkInfo != null) {
            for (NetworkInfo networkInfo : mNetworkInfo) {
                // Returns the availability of the first Wi-Fi entry and ignores any later ones;
                // with no Wi-Fi entry the result is false.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 得到Wifi连接信息
     * @param mContext
     * @return
     */
    public static WifiInfo getWifiInfo(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * 得到扫描结果
     * @param mContext
     * @return
     */
    public static List<ScanResult> getWifiScanResults(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // startWifiScan only starts a scan, and its results arrive later, so reading right after
        // it may return the previous scan's list.
        return wifiManager.getScanResults();
    }

    /**
     * 开始扫描
     * @param mContext
     */
    public static void startWifiScan(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    /**
     * 是否是有效移动网络
     * @param mContext
     * @return
     */
    public static boolean isMobileAvailable(final Context mContext) {
        final NetworkInfo[] mNetworkInfo = getConnectivityManager(mContext).getAllNetworkInfo();
        if (mNetworkInfo != null) {
            for (NetworkInfo networkInfo : mNetworkInfo) {
                // Same first-entry rule as isWifiAvailable, applied to TYPE_MOBILE.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 获取数据连接是否开启（只适用于GPRS）
     * @param mContext
     * @return 是否开启
     */
    public static boolean isMobileEnabled(Context mContext) {
        // Defaults to true so that, if the switch cannot be read, isAvailable depends only on
        // mobile availability.
        boolean isEnabled = true;
        try {
            // getDeclaredMethod finds the method whatever its access level, and setAccessible
            // allows invoking it when it is not public.
            final Method getMobileDataEnabledMethod = ConnectivityManager.class
                    .getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // Any failure falls back to true: a missing method, refused access, or a null result
            // that throws when unboxed.
            isEnabled = (Boolean) getMobileDataEnabledMethod.invoke(getConnectivityManager(mContext));
        } catch (Exception e) {
            e.printStackTrace();
            isEnabled = true;
        }
        return isEnabled;
    }
}
