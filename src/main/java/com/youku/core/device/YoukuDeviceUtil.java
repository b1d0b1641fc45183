package com.youku.core.device;

import android.app.ActivityManager;
import android.content.Context;

import com.youku.core.context.YoukuContext;

/**
 * CPU and memory of the device. A low-tier device has under LOW_TIER_RAM of memory or at most
 * LOW_TIER_CORES cores.
 */
public class YoukuDeviceUtil {
    static final long LOW_TIER_RAM = 2L * 1024 * 1024 * 1024;
    static final int LOW_TIER_CORES = 2;

    public static int getCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total memory in bytes (0 when unknown). */
    public static long getRAMTotalMemory() {
        Context context = YoukuContext.getApplicationContext();
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean checkIfRunningInLowTierDevice() {
        long ram = getRAMTotalMemory();
        return (ram > 0 && ram < LOW_TIER_RAM) || getCPUCores() <= LOW_TIER_CORES;
    }
}
