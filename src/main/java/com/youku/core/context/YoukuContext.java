/*
 * Gives static access to the Application, so code without a context can reach it. Debuggability
 * and package version info are derived from it. The first Application found is cached in
 * sApplication and reused by every other method here. If none can be found, the derived values
 * fall back to false, "" or 0.
 */
package com.youku.core.context;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.youku.util.Globals;

/**
 * The app's Application and package values, for code that holds no context of its own.
 */
public class YoukuContext {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /** The set Application, else Globals', else the running process's. */
    public static Application getApplication() {
        // The first non-null result is stored, so later calls skip both lookups.
        if (sApplication == null) {
            sApplication = Globals.getApplication();
        }
        if (sApplication == null) {
            try {
                // Reflection on ActivityThread.currentApplication, used only when nothing else
                // supplied an Application.
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // On failure the result stays null and the next call tries again.
                e.printStackTrace();
            }
        }
        return sApplication;
    }

    public static Context getApplicationContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }

    public static boolean isDebuggable() {
        Context c = getApplicationContext();
        // True only when the running app's manifest marks it debuggable.
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo() {
        try {
            Context c = getApplicationContext();
            // A null context throws here and is caught, so callers see null.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0;
        }
        // API 28+ returns the full long version code; older releases use the int field.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }
}
