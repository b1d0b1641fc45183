/*
 * Reads CPU facts from the kernel's sysfs files and memory figures from ActivityManager. The CPU
 * readers fall back to another value instead of throwing when the files cannot be read.
 */
package com.youku.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * CPU and memory of the device, for the feedback page.
 */
public class DeviceUtil {

    public static int getNumCores() {
        try {
            File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // Matches entries such as cpu0 and cpu1; names such as cpufreq or cpuidle fail
                    // the pattern.
                    return Pattern.matches("cpu[0-9]+", f.getName());
                }
            });
            // When the directory is empty or unreadable, the count falls back to the processors
            // the JVM reports.
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Exception e) {
            // no sysfs
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU frequency in kHz as the kernel gives it, or "" when unknown. */
    public static String getMaxCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            // Only the first line of cpu0's limit is read, and it is trimmed; an empty file gives
            // "".
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in. Each public getter makes its own query, so
        // total and available memory come from separate snapshots.
        am.getMemoryInfo(info);
        return info;
    }

    /** Total memory in bytes. */
    public static long getTotalMemorySize(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** Available memory in bytes. */
    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }
}
