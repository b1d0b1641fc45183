/*
 * Caches the app's version name and the device utdid in static volatile fields, filled by
 * obtainConfig using double-checked locking on lock. packageName returns the package's
 * versionName, falling back to "default" when the package lookup fails. getUtdid returns an empty
 * string when UTDevice throws. RuleSwitcher reads both fields right after calling obtainConfig.
 */
package com.youku.phone.ruleswitcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ut.device.UTDevice;

public class Utils {
    public static volatile String versionName = null;
    public static volatile String utdid = null;
    public static volatile Object lock = new Object();

    public Utils() {
    }

    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "default";

        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getUtdid(Context context) {
        String result = "";

        try {
            result = UTDevice.getUtdid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void obtainConfig(Context context) {
        // The unlocked check skips locking once both fields are set; each field is checked again
        // inside the lock so concurrent callers do not fetch it twice. A null result leaves the
        // field null, so it is fetched again on the next call.
        if (versionName == null || utdid == null) {
            synchronized(lock) {
                if (versionName == null) {
                    versionName = packageName(context);
                }

                if (utdid == null) {
                    utdid = getUtdid(context);
                }
            }
        }

    }
}
