/*
 * Decides whether the device may use HD2 or HD3 from its model name, total RAM and CPU core count.
 */
package com.youku.util;

import android.os.Build;

import com.youku.core.device.YoukuDeviceUtil;

import java.text.DecimalFormat;
import java.util.HashSet;

public class DeviceSupportUtil {
    private static final HashSet<String> HD2_BLACK_LIST;
    private static final String TAG = "DeviceSupportUtils";
    /**
     * RAM thresholds are in KB: 1.2582912E6 is 1.2 × 1024 × 1024, and HD3's 2.8311552E6 is 2.7 ×
     * 1024 × 1024.
     */
    private static double HD2_RAM_REQUIREMENT = 1.2582912E6d;
    private static double HD2_CORES_REQUIREMENT = 4.0d;
    private static double HD3_RAM_REQUIREMENT = 2.8311552E6d;

    static {
        String[] blackList = new String[]{"HM 1SW", "2014501", "2014011", "HM 1SC", "HM 1STD"};
        HD2_BLACK_LIST = new HashSet();
        for (String str : blackList) {
            HD2_BLACK_LIST.add(str);
        }
    }

    public static boolean isHD2Supported() {
        // The model blacklist overrides both tests; otherwise either enough RAM or at least four
        // cores is enough.
        if (HD2_BLACK_LIST.contains(Build.MODEL)) {
            return false;
        }
        if (getTotalRAM() >= HD2_RAM_REQUIREMENT || YoukuDeviceUtil.getCPUCores() >= HD2_CORES_REQUIREMENT) {
            return true;
        }
        return false;
    }

    private static double getTotalRAM() {
        double totalKb = (double) (YoukuDeviceUtil.getRAMTotalMemory() / 1024L);
        // Adds 512000 KB before any comparison, so a device reporting 1048576 KB reaches 1560576,
        // above the HD2 threshold.
        double paddedKb = totalKb + 512000.0d;
        Logger.d(TAG, "total RAM=" + new DecimalFormat("0.00").format((paddedKb / 1024.0d) / 1024.0d) + "GB");
        return paddedKb;
    }

    public static boolean isHD3Supported() {
        return getTotalRAM() >= HD3_RAM_REQUIREMENT;
    }
}
