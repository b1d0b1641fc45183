package com.youku.garbeto.baseutil.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU facts read from sysfs.
 */
public class CpuManagerUtils {
    private static final String MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /** Maximum frequency of cpu0 in kHz as text, or null when it can't be read. */
    public static String getMaxCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MAX_FREQ));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }
}
