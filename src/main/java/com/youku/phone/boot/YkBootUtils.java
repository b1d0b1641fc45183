/*
 * Static helpers for startup. They pick an app key or in-app message host from an environment
 * code, read a process's start time from procfs, and cache the app's debuggable flag. The two
 * lookups fall back on Debuggable.isDebug() for any unknown code.
 */
package com.youku.phone.boot;

import com.draralor.utils.Logger;
import com.youku.core.context.YoukuContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.util.Debuggable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class YkBootUtils {

    private static Boolean isDebuggable = null;

    /**
     * Codes 0 and 1 both give the release key and 2 gives the daily key. Any other code, for
     * example -1, follows the debug flag.
     */
    public static String getAppkey(int envType) {
        String appkey;
        if (envType == 2) {
            appkey = YkKeyCenterConstant.getAppkeyDaily();
        } else if (envType == 1) {
            appkey = YkKeyCenterConstant.getAppkeyRelease();
        } else if (envType == 0) {
            appkey = YkKeyCenterConstant.getAppkeyRelease();
        } else {
            Logger.d("", "setApi().Debuggable.isDebug():" + Debuggable.isDebug());
            if (Debuggable.isDebug()) {
                appkey = YkKeyCenterConstant.getAppkeyDaily();
            } else {
                appkey = YkKeyCenterConstant.getAppkeyRelease();
            }
        }
        return appkey;
    }

    /**
     * Unlike getAppkey, code 1 maps to its own pre host here. Code 0 is release, 2 is daily, and
     * other codes follow the debug flag.
     */
    public static String getYkInappHost(int envType) {
        String inappHost;
        if (envType == 0) {
            inappHost = "msgacs.example";
        } else if (envType == 1) {
            inappHost = "pre-msgacs.example";
        } else if (envType == 2) {
            inappHost = "daily-msgacs.example";
        } else {
            if (Debuggable.isDebug()) {
                inappHost = "daily-msgacs.example";
            } else {
                inappHost = "msgacs.example";
            }
        }
        return inappHost;
    }

    /**
     * 通过pid，获取进程启动时间
     */
    public static long getStartTime(int pid) throws IOException {
        String stat = "/proc/" + pid + "/" + "stat";
        BufferedReader reader = new BufferedReader(new FileReader(stat));
        String line;
        try {
            line = reader.readLine();
        } finally {
            reader.close();
        }

        try {
            String endstr = ") ";
            // Cuts from the last ") " so that a process name containing spaces or parentheses
            // cannot shift the fields. A null line from an empty file throws here and ends as -1.
            String subStr = line.substring(line.lastIndexOf(endstr));
            if (subStr == null) {
                return -1;
            }
            String[] lines = subStr.split(" ");
            if (lines == null) {
                return -1;
            }
            // After the cut, index 0 is ")" and index k holds stat field k+2. Index 20 is
            // therefore field 22, the start time in clock ticks since boot.
            long startTickcount = Long.parseLong(lines[20]);
            int val = 0;
            try {
                // The tick rate comes from sysconf(_SC_CLK_TCK) through reflection. The public
                // constants class is tried first, and the libcore one is used when that class is
                // missing.
                val = Class.forName("android.system.OsConstants")
                        .getField("_SC_CLK_TCK").getInt(null);
            } catch (ClassNotFoundException e) {
                val = Class.forName("libcore.io.OsConstants")
                        .getField("_SC_CLK_TCK").getInt(null);
            }

            Class libcoreClass = Class.forName("libcore.io.Libcore");
            Object os = libcoreClass.getField("os").get(null);
            Method method = os.getClass().getMethod("sysconf", Integer.TYPE);
            long clockTickCount = (Long) method.invoke(os, val);
            // Converts ticks to milliseconds: 12345 ticks at 100 ticks per second give 123450.
            return startTickcount * 1000 / clockTickCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isDebuggable() {
        // Looked up on the first call and reused afterwards.
        if (isDebuggable == null) {
            isDebuggable = YoukuContext.isDebuggable();
        }
        return isDebuggable;
    }
}
