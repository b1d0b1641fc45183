/*
 * Stores the usage mode as an int under "mode" in the private preferences "designate_mode".
 * Readers default to normal when nothing was saved. switchMode validates the value, writes it and
 * reports through the callback, and editPassword answers onFail on every call.
 */
package com.youku.phone.designatemode;

import android.content.Context;

import com.youku.phone.designatemode.callback.DesignateModeCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage mode: normal (0) or adolescent (1), kept in preferences. Changing the
 * adolescent password needs the password pages, which this app lacks.
 */
public class DesignateModeManager {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ADOLESCENT = 1;
    private static final String PREFS = "designate_mode";

    public static int getMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("mode", MODE_NORMAL);
    }

    public static boolean isAdolescentMode(Context context) {
        return getMode(context) == MODE_ADOLESCENT;
    }

    public static boolean isNormalMode(Context context) {
        return getMode(context) == MODE_NORMAL;
    }

    public static void switchMode(Context context, int mode, DesignateModeCallBack callBack) {
        // Both outcomes carry the requested mode in the result map.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("mode", mode);
        // Any value other than 0 or 1, for example 2, fails without touching the stored mode.
        if (mode != MODE_NORMAL && mode != MODE_ADOLESCENT) {
            callBack.onFail(result);
            return;
        }
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a getMode right after onSuccess already sees the new mode.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("mode", mode).apply();
        callBack.onSuccess(result);
    }

    public static void editPassword(Context context, DesignateModeCallBack callBack) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("reason", "password pages not available");
        callBack.onFail(result);
    }
}
