/*
 * Static logging front with five levels, each in a two- and a three-argument form. Every call
 * reads the shared static sLogService at call time, so output moves to it as soon as setLogService
 * has run.
 */
package com.youku.youkulive.utils;

import android.util.Log;

import com.youku.youkulive.service.LogService;

/**
 * App log entry: goes to the LogService set by MainProcess (TLog) once set, to android.util.Log
 * before that.
 */
public class MyLog {
    private static LogService sLogService;

    public static void setLogService(LogService logService) {
        // Passing null sends later calls back to android.util.Log.
        sLogService = logService;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches android.util.Log;
        // the LogService gets msg unchanged.
        if (sLogService != null) sLogService.v(tag, msg); else Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sLogService != null) sLogService.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sLogService != null) sLogService.i(tag, msg); else Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLogService != null) sLogService.w(tag, msg); else Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLogService != null) sLogService.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }

    public static void v(String module, String tag, String msg) {
        // With no LogService, the module is put in front of the message: module "room" and msg
        // "ok" log "room: ok" under tag. A null msg prints as "null" through the concatenation.
        if (sLogService != null) sLogService.v(module, tag, msg); else Log.v(tag, module + ": " + msg);
    }

    public static void d(String module, String tag, String msg) {
        if (sLogService != null) sLogService.d(module, tag, msg); else Log.d(tag, module + ": " + msg);
    }

    public static void i(String module, String tag, String msg) {
        if (sLogService != null) sLogService.i(module, tag, msg); else Log.i(tag, module + ": " + msg);
    }

    public static void w(String module, String tag, String msg) {
        if (sLogService != null) sLogService.w(module, tag, msg); else Log.w(tag, module + ": " + msg);
    }

    public static void e(String module, String tag, String msg) {
        if (sLogService != null) sLogService.e(module, tag, msg); else Log.e(tag, module + ": " + msg);
    }
}
