/*
 * Reads device facts for playback reports through Android system services and returns them as
 * short strings or numbers. getNetworkType also keeps the application context in a static field,
 * and getDnsInfo reads the DNS servers through that field, so getDnsInfo returns "" until
 * getNetworkType has run at least once. The three memory methods share memoryInfo, which leaves
 * the numbers at zero when there is no ActivityManager. The two ratio methods check for that zero
 * total before they divide.
 */
package com.youku.laifeng.playerwidget.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.view.Window;

import java.net.InetAddress;
import java.util.List;
import java.util.Locale;

/**
 * What the playback reports tell about the phone: network, CPU, memory, DNS and screen.
 */
public class PlayerUtils {
    /**
     * Application context saved by getNetworkType and read by getDnsInfo; keeping the application
     * context rather than the caller's context means no activity is held by this static field.
     */
    private static Context sContext;

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    public static String getNetworkType(Context context) {
        sContext = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // No service, no active network or no capabilities all end at "none". The transports are
        // checked in order, so a network that reports both Wi-Fi and cellular counts as "wifi".
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** The CPU's ABI and core count, e.g. "arm64-v8a x8". */
    public static String getCpuInfo() {
        // The first supported ABI is the preferred one; an empty ABI list leaves only " x" and the
        // core count.
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return abi + " x" + Runtime.getRuntime().availableProcessors();
    }

    /** Free and total memory of the phone in MB, "free/total". */
    public static String getMemoryMessage(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // Shifting right by 20 divides bytes by 1,048,576, so 4294967296 bytes of total memory
        // become "4096". Without an ActivityManager both parts are 0.
        return (info.availMem >> 20) + "/" + (info.totalMem >> 20);
    }

    /** The DNS servers of the active network, comma separated. */
    public static String getDnsInfo() {
        if (sContext == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties link = network == null ? null : cm.getLinkProperties(network);
        if (link == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<InetAddress> servers = link.getDnsServers();
        for (InetAddress server : servers) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(server.getHostAddress());
        }
        return sb.toString();
    }

    /** Share of the phone's memory in use, "0.63". */
    public static String getAllMemoryUsageRatio(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // A zero total means memoryInfo found no ActivityManager; returning "0" avoids dividing by
        // zero.
        if (info.totalMem <= 0) {
            return "0";
        }
        // Locale.US keeps the decimal point a dot. For example, 1.5 GB free of 4 GB gives 1 -
        // 0.375 = 0.625, which is formatted as "0.63".
        return String.format(Locale.US, "%.2f", 1d - (double) info.availMem / info.totalMem);
    }

    /** Share of the phone's memory this app uses (its PSS), "0.05". */
    public static String getAppMemoryUsageRatio(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        Debug.MemoryInfo mine = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mine);
        if (info.totalMem <= 0) {
            return "0";
        }
        // getTotalPss is in kilobytes, so it is multiplied by 1024 to compare with totalMem in
        // bytes. A PSS of 204800 KB against 4 GB gives 0.0488, shown as "0.05".
        return String.format(Locale.US, "%.2f", mine.getTotalPss() * 1024d / info.totalMem);
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches per side. For 1080 by 2340 pixels at 400 dpi
        // that is 2.7 and 5.85 inches, and the diagonal is about 6.44.
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** Height of the activity's content area, or of the screen when there is none yet. */
    public static int getFullActivityHeight(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // The decor view's height is 0 until it has been laid out, and in that case the
            // display height is used instead.
            int height = window == null ? 0 : window.getDecorView().getHeight();
            if (height > 0) {
                return height;
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        // Filled only when the ActivityManager exists; otherwise the fields keep their zero
        // defaults, which the ratio methods turn into "0".
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
