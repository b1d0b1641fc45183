// Stand-in for com.uploader.export.UploaderGlobal (outside SDK; only what the app calls).
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

public class UploaderGlobal {
    static Context sContext;
    static final SparseArray<String> APP_KEYS = new SparseArray<String>();
    static IUploaderDependency sDependency;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The app key the uploader signs with in one environment. */
    public static void putElement(int environment, String appKey) {
        APP_KEYS.put(environment, appKey);
    }

    public static void putDependency(IUploaderDependency dependency) {
        sDependency = dependency;
    }
}
