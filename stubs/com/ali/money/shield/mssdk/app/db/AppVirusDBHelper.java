// Stand-in for com.ali.money.shield.mssdk.app.db.AppVirusDBHelper (security scan SDK): the installed apps the SDK has recorded
package com.ali.money.shield.mssdk.app.db;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppVirusDBHelper {
    private static AppVirusDBHelper sInstance;
    private final Context mContext;

    private AppVirusDBHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppVirusDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppVirusDBHelper(context);
        }
        return sInstance;
    }

    public List<PackageInfo> getAllInstalledApps() {
        return mContext.getPackageManager().getInstalledPackages(0);
    }
}
