/*
 * Checks whether the calling process runs under the given name.
 */
package com.youku.vip.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

public class VipProcessUtils {
    /**
     * 判断当前进程
     */
    public static boolean isSameProcess(Context context, String processName) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Stops at the first entry with this pid and compares names ignoring case. A pid
            // missing from the list, or any exception such as a null list, gives false.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    if (appProcess.processName.equalsIgnoreCase(processName)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
