/*
 * Finds the name of the running process and builds a "[process:thread]" label from it and the
 * current thread's name.
 */
package com.youku.usercenter.passport.api.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process helpers of the passport API.
 */
public class Util {
    public static String getProcessName(Context aContext) {
        // A null context yields an empty name instead of an exception.
        if (aContext == null) {
            return "";
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
        // The running processes are searched for this process id; if the service or list is
        // missing or holds no match, the name from the application's ApplicationInfo is used.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return aContext.getApplicationInfo().processName;
    }

    public static String getRunningInfo(Context aContext) {
        return "[" + getProcessName(aContext) + ":" + Thread.currentThread().getName() + "]";
    }
}
