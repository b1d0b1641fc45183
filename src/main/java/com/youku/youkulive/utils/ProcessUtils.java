/*
 * Finds a process name from its pid by trying the ActivityManager's running-process list first,
 * then the kernel's /proc cmdline file. Either source may fail, and null means neither gave a
 * name.
 */
package com.youku.youkulive.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.util.List;

public class ProcessUtils {
    /**
     * Name of the process with this pid: from ActivityManager, else from /proc/pid/cmdline; null
     * when neither tells.
     */
    public static String getCurrentProcessName(Context context, int pid) {
        // The running-process list may be null or may lack the pid. In either case control falls
        // through to the /proc read below.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Declared outside the try so that the finally block can close the stream whether the read
        // succeeds or throws.
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // Only the first 256 bytes are read, so a longer name comes back cut short.
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // cmdline separates its arguments with NUL bytes, so the name is the bytes before the
            // first NUL. If the file is empty, read returns -1, the loop never runs, end stays 0,
            // and the result is null.
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
