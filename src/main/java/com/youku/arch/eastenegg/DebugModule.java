package com.youku.arch.eastenegg;

import android.content.Context;

import com.youku.core.egg.EggDialog;

/**
 * The debug ("egg") module: on a debuggable build, the saved server environment applies from the
 * start.
 */
public class DebugModule {
    public static void initDefault(Context context) {
        if (EggDialog.isAvailable()) {
            String api = EggDialog.getPreference(context, "eggApi");
            if (api != null) {
                EggDialog.egg_dialog_api = api;
            }
        }
    }
}
