/*
 * Shows a titled list dialog. A tap on an item either starts the debug activity by its class name
 * or stores the tapped index as the environment mode.
 */
package com.youku.youkulive.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.youku.youkulive.utils.EnvConfig;

/**
 * Debug-build menu: picks the server environment (EnvConfig modes, in their order) or opens the
 * debug page.
 */
public class YKLiveDebugDialog {
    private static final String DEBUGGER = "com.youku.youkulive.launcher.DebuggerActivity";
    /**
     * The debug page must stay the last entry, because onClick treats index length - 1 as that
     * page. Every other index goes to EnvConfig.setEnvMode as it is, so entries 0 to 2 are the
     * mode values themselves.
     */
    private static final String[] ITEMS = {"线上环境", "预发环境", "日常环境", "调试页面"};

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("调试")
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == ITEMS.length - 1) {
                            // The activity is named by a string, so a renamed class is only
                            // noticed when the item is tapped.
                            activity.startActivity(new Intent().setClassName(activity, DEBUGGER));
                        } else {
                            EnvConfig.setEnvMode(which);
                        }
                    }
                })
                .show();
    }
}
