/*
 * Finds the current process's name and caches it in sProcessName. It tries the running-app-process
 * list first, then /proc/<pid>/cmdline, and finally falls back to the package name. isMainProcess
 * compares that name with the package name.
 */
package com.youku.core.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.youku.core.context.YoukuContext;

import java.io.FileInputStream;

/**
 * Name of the current process, and whether it is the main one (named as the package).
 */
public class YoukuProcessUtil {
    private static String sProcessName;

    public static String getCurrentProcessName() {
        Context context = YoukuContext.getApplicationContext();
        // A cached name is returned without any lookup.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        int pid = Process.myPid();
        try {
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                // Matches this process by pid; an exception here falls through to the /proc read.
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        sProcessName = info.processName;
                        return sProcessName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // cmdline holds NUL-separated arguments; only the first 256 bytes are read.
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // Stops at the first NUL, or at len. When read returns -1 the loop does not run and
            // nothing is stored.
            while (end < len && buf[end] != 0) {
                end++;
            }
            if (end > 0) {
                sProcessName = new String(buf, 0, end, "UTF-8");
            }
        } catch (Exception e) {
            // no proc entry
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
        // The package-name fallback is returned but not cached, so a later call looks again.
        if (TextUtils.isEmpty(sProcessName) && context != null) {
            return context.getPackageName();
        }
        return sProcessName;
    }

    public static boolean isMainProcess() {
        Context context = YoukuContext.getApplicationContext();
        // Example: process "com.app:push" in package "com.app" gives false. It is also false with
        // no context.
        return context != null && context.getPackageName().equals(getCurrentProcessName());
    }
}
