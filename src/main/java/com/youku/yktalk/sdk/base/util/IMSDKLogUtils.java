/*
 * Logging helpers that add "ImSdk." in front of each tag and split long messages into
 * 2000-character pieces so that one Logcat entry does not truncate them. The debug level prints
 * only when the build is debuggable, which is read once at class load; the other levels always
 * print. Overloads that take a Class use its simple name as the tag. logExceptionInfo turns an
 * exception and its stack frames into a single error entry.
 */
package com.youku.yktalk.sdk.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.youku.phone.boot.YkBootUtils;

public class IMSDKLogUtils {

    /**
     * Set once in the static block from YkBootUtils.isDebuggable(), and it gates only d().
     */
    private static boolean debug;

    private static String LOG_PREFIX = "ImSdk.";
    /**
     * Example: a 4500-character message prints as 2000, 2000 and then 500 characters.
     */
    private static int SEGMENT_SIZE = 2000;

    static {
        debug = YkBootUtils.isDebuggable();
    }

    /**
     * Null or empty messages print nothing.
     */
    public static void v(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= SEGMENT_SIZE) {
            Log.v(LOG_PREFIX + tag, msg);
        } else {
            // Full pieces are printed while more than SEGMENT_SIZE characters remain, and the
            // remainder of 1 to 2000 characters is printed after the loop. A message of exactly
            // 4000 characters gives one piece in the loop and a final piece of 2000.
            while (msg.length() > SEGMENT_SIZE) {
                String logContent = msg.substring(0, SEGMENT_SIZE);
                msg = msg.substring(SEGMENT_SIZE);
                Log.v(LOG_PREFIX + tag, logContent);
            }
            Log.v(LOG_PREFIX + tag, msg);// 打印剩余日志
        }
    }

    /**
     * A null class prints nothing, and the message is not logged under any other tag.
     */
    public static void v(Class cls, String msg) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        v(clazzTag, msg);
    }

    public static void d(String tag, String msg) {
        // Returns early in non-debuggable builds, whatever the message.
        if (TextUtils.isEmpty(msg) || !debug) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= SEGMENT_SIZE) {
            Log.d(LOG_PREFIX + tag, msg);
        } else {
            while (msg.length() > SEGMENT_SIZE) {
                String logContent = msg.substring(0, SEGMENT_SIZE);
                msg = msg.substring(SEGMENT_SIZE);
                Log.d(LOG_PREFIX + tag, logContent);
            }
            Log.d(LOG_PREFIX + tag, msg);// 打印剩余日志
        }
    }

    public static void d(Class cls, String msg) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        d(clazzTag, msg);
    }

    public static void i(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= SEGMENT_SIZE) {
            Log.i(LOG_PREFIX + tag, msg);
        } else {
            while (msg.length() > SEGMENT_SIZE) {
                String logContent = msg.substring(0, SEGMENT_SIZE);
                msg = msg.substring(SEGMENT_SIZE);
                Log.i(LOG_PREFIX + tag, logContent);
            }
            Log.i(LOG_PREFIX + tag, msg);// 打印剩余日志
        }
    }

    public static void i(Class cls, String msg) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        i(clazzTag, msg);
    }

    public static void w(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= SEGMENT_SIZE) {
            Log.w(LOG_PREFIX + tag, msg);
        } else {
            while (msg.length() > SEGMENT_SIZE) {
                String logContent = msg.substring(0, SEGMENT_SIZE);
                msg = msg.substring(SEGMENT_SIZE);
                Log.w(LOG_PREFIX + tag, logContent);
            }
            Log.w(LOG_PREFIX + tag, msg);// 打印剩余日志
        }
    }

    public static void w(Class cls, String msg) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        w(clazzTag, msg);
    }

    public static void e(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int strLength = msg.length();
        if (strLength <= SEGMENT_SIZE) {
            Log.e(LOG_PREFIX + tag, msg);
        } else {
            while (msg.length() > SEGMENT_SIZE) {
                String logContent = msg.substring(0, SEGMENT_SIZE);
                msg = msg.substring(SEGMENT_SIZE);
                Log.e(LOG_PREFIX + tag, logContent);
            }
            Log.e(LOG_PREFIX + tag, msg);// 打印剩余日志
        }
    }

    public static void e(Class cls, String msg) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        e(clazzTag, msg);
    }

    public static void logExceptionInfo(Exception exception) {
        // The tag is LOG_PREFIX on its own, "ImSdk.", with no class name after it.
        logExceptionInfo(LOG_PREFIX, exception);
    }

    /**
     * Writes straight to Log.e with the tag as given, without the prefix and without splitting.
     * Each frame is added as "at Class.method(File:line)" on its own line.
     */
    public static void logExceptionInfo(String tag, Exception exception) {
        if (exception == null) {
            Log.e(tag, "logExceptionInfo exception is null");
            return;
        }
        try {
            String exStr = exception.toString() + "\n";
            StackTraceElement[] stackTraceElements = exception.getStackTrace();
            if (stackTraceElements == null) {
                Log.e(tag, exStr);
                return;
            }
            for (StackTraceElement se : stackTraceElements) {
                if (se != null) {
                    exStr += "at " + se.getClassName() + "."
                            + se.getMethodName() + "(" + se.getFileName()
                            + ":" + se.getLineNumber() + ")" + "\n";
                }
            }
            Log.e(tag, exStr);
        } catch (Exception e) {
            if (e != null) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    e(tag,
                            "logExceptionInfo exception: " + e.getMessage());
                } else {
                    e(tag, "logExceptionInfo exception and  e.getMessage() null");
                }
            } else {
                e(tag, "logExceptionInfo exception and e is null");
            }
        }
    }

    public static void logExceptionInfo(Class cls, Exception exception) {
        if (cls == null)
            return;
        String clazzTag = cls.getSimpleName();
        logExceptionInfo(clazzTag, exception);
    }

}
