package com.garbeto.lfrtmpengine.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU and memory figures for the push reports. CPU usage is the share of the jiffies that passed
 * since the previous call (0..1); the first call measures from process start / boot.
 */
public class ReporterUtils {
    private static long sLastAppJiffies = 0;
    private static long sLastTotalJiffiesForApp = 0;
    private static long sLastBusyJiffies = 0;
    private static long sLastTotalJiffies = 0;

    /** App PSS over the device's total memory (0..1). */
    public static float getAppMemoryUsageRatio(Context context) {
        long total = getTotalMemory(context);
        if (total <= 0) {
            return 0.0f;
        }
        return getAppPssKb() * 1024f / total;
    }

    /** App PSS in MB. */
    public static float getAppMemorySize(Context context) {
        return getAppPssKb() / 1024f;
    }

    /** Used memory of the whole device over its total memory (0..1). */
    public static float getAllMemoryUsageRatio(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        if (info == null || info.totalMem <= 0) {
            return 0.0f;
        }
        return (info.totalMem - info.availMem) / (float) info.totalMem;
    }

    public static synchronized float getAppCpuUsage() {
        long[] total = readTotalJiffies();
        long app = readAppJiffies();
        if (total == null || app < 0) {
            return 0.0f;
        }
        long dTotal = total[0] - sLastTotalJiffiesForApp;
        long dApp = app - sLastAppJiffies;
        sLastTotalJiffiesForApp = total[0];
        sLastAppJiffies = app;
        return dTotal > 0 ? (float) dApp / dTotal : 0.0f;
    }

    public static synchronized float getTotalCpuUsage() {
        long[] total = readTotalJiffies();
        if (total == null) {
            return 0.0f;
        }
        long busy = total[0] - total[1];
        long dTotal = total[0] - sLastTotalJiffies;
        long dBusy = busy - sLastBusyJiffies;
        sLastTotalJiffies = total[0];
        sLastBusyJiffies = busy;
        return dTotal > 0 ? (float) dBusy / dTotal : 0.0f;
    }

    private static int getAppPssKb() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPss();
    }

    private static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** {all jiffies, idle + iowait jiffies} from the cpu line of /proc/stat, or null. */
    private static long[] readTotalJiffies() {
        String line = readFirstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) {
            return null;
        }
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        long idle = 0;
        try {
            for (int i = 1; i < parts.length; i++) {
                long v = Long.parseLong(parts[i]);
                total += v;
                if (i == 4 || i == 5) {
                    idle += v;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new long[]{total, idle};
    }

    /** utime + stime (+ children) from /proc/self/stat, or -1. */
    private static long readAppJiffies() {
        String line = readFirstLine("/proc/self/stat");
        if (line == null) {
            return -1;
        }
        // Fields after the command name, which is in parentheses and may hold spaces.
        int end = line.lastIndexOf(')');
        String[] parts = line.substring(end + 2).split("\\s+");
        try {
            // utime, stime, cutime, cstime are fields 14..17, here 11..14.
            return Long.parseLong(parts[11]) + Long.parseLong(parts[12])
                    + Long.parseLong(parts[13]) + Long.parseLong(parts[14]);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
