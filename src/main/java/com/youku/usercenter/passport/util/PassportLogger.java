/*
 * Routes SDK log messages to the TLog adapter when it reports itself valid and to
 * android.util.Log, gated by a static debug flag. The methods differ in which outputs they use.
 * Error messages always reach Log, and also TLog when it is valid. Most other single-message
 * methods send to TLog when it is valid and to Log only in debug mode, while those taking a
 * Throwable skip TLog. cacheLog and flushCache keep a small buffer of timestamped messages that
 * flushCache emits as errors once; after that the buffer is null and caching stops.
 */
package com.youku.usercenter.passport.util;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.Date;

public final class PassportLogger {

    private enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
   }

    /**
     * True by default, so Log output is on until setDebug(false) is called.
     */
    private static boolean debugEnabled = true;
    /**
     * Set to null by flushCache; the null check in cacheLog then makes later calls do nothing.
     */
    private static StringBuilder logCache = new StringBuilder();
    private static boolean flushScheduled = false;

    public static void setDebug(boolean aDebug) {
        debugEnabled = aDebug;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Uses Log only as a fallback when TLog is not valid, unlike the untagged overloads, which can
     * write to both.
     */
    public static void logDebug(String tag, String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.logd(tag, message);
        }else if(debugEnabled) {
            log(LogLevel.DEBUG, tag, message, null);
        }
    }

    /**
     * With TLog valid and debug on, the message goes to both outputs.
     */
    public static void logDebug(String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.logd("PassportSDK", message);
        }
        if(debugEnabled) {
            log(LogLevel.DEBUG, "PassportSDK", message, null);
        }
    }

    public static void logDebug(String message, Throwable aThrow) {
        if(debugEnabled) {
            log(LogLevel.DEBUG, "PassportSDK", message, aThrow);
        }
    }

    public static void logError(String tag, String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.loge(tag, message);
        }
        log(LogLevel.ERROR, tag, message, null);
    }

    /**
     * Logged regardless of the debug flag.
     */
    public static void logError(Throwable aThrowable) {
        logException(aThrowable);
    }

    public static void logError(String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.loge("PassportSDK", message);
        }
        log(LogLevel.ERROR, "PassportSDK", message, null);
    }


    public static void logInfo(String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.logi("PassportSDK", message);
        }
        if(debugEnabled) {
            log(LogLevel.INFO, "PassportSDK", message, null);
        }
    }

    public static void logWarn(String tag, String message) {
        if(AdapterForTLog.isValid()) {
            AdapterForTLog.logw(tag, message);
        }
        if(debugEnabled) {
            log(LogLevel.WARN, tag, message, null);
        }
    }

    public static void logWarn(String tag, String message, Throwable aThrow) {
        if(debugEnabled) {
            log(LogLevel.WARN, tag, message, aThrow);
        }
    }

    public static void logWarn(String message, Throwable aThrow) {
        if(debugEnabled) {
            log(LogLevel.WARN, "PassportSDK", message, aThrow);
        }
    }

    /**
     * Prints the stack trace only while debugEnabled is true and writes nothing to TLog or Log, so
     * logError(Throwable) is silent when debug is off.
     */
    public static void logException(Throwable aException) {
        if(debugEnabled) {
            aException.printStackTrace();
        }
    }

    private static void log(LogLevel level, String tag, String message, Throwable aThrow) {
        // Replaced so that Log always receives a non-null message.
        if(message == null) {
            message = "";
        }
        switch (level) {
            case VERBOSE:
                if (aThrow == null) {
                    Log.v(tag, message);
                } else {
                    Log.v(tag, message, aThrow);
                }
                break;
            case INFO:
                if(aThrow == null) {
                    Log.i(tag, message);
                } else {
                    Log.i(tag, message, aThrow);
                }
                break;
            case DEBUG:
                if(aThrow == null) {
                    Log.d(tag, message);
                } else {
                    Log.d(tag, message, aThrow);
                }
                break;
            case WARN:
                if (aThrow == null) {
                    Log.w(tag,message);
                } else {
                    Log.w(tag, message, aThrow);
                }
                break;
            case ERROR:
                if (aThrow == null) {
                    Log.e(tag,message);
                } else {
                    Log.e(tag, message, aThrow);
                }
            default:
                break;
        }
    }


    /**
     * Appends the message with a timestamp to the in-memory cache while it stays within 2048 chars;
     * otherwise the message is sent straight to TLog as an error.
     */
    public static void cacheLog(String tag, String message) {
        try {
            if(TextUtils.isEmpty(message) || logCache == null) {
                return;
            }
            // The bound counts cached length plus message length: with 2000 chars cached, a
            // 40-char message is appended and a 60-char one (2060) goes to TLog and is not cached.
            if(logCache.length() + message.length() <= 2048) {
                Date date = new Date();
                logCache.append(date.toString()+":"+ message).append("\n");
            } else {
                // An empty tag becomes "PassportSDK"; otherwise "cacheLog" is appended, so "Login"
                // becomes "LogincacheLog".
                AdapterForTLog.loge((TextUtils.isEmpty(tag) ? "PassportSDK" : tag + "cacheLog"), message);
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Logs the cached messages as an error now and again 10 seconds later; caching stops afterwards.
     */
    public static void flushCache() {
        try {
            // An empty or already flushed cache does nothing.
            if (logCache != null && logCache.length() > 0) {
                final String cached = logCache.toString();
                logCache.delete(0, logCache.length());
                // Nulling the buffer ends caching for the rest of the process.
                logCache = null;
                PassportLogger.logError("YKLogin.flushCache1", cached);
                // The same snapshot is logged again through PassportWorker after 10000 ms; because
                // cached is a separate string, clearing the buffer does not affect it.
                PassportWorker.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        PassportLogger.logError("YKLogin.flushCache2", cached);
                    }
                }, 10000L);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
