// Stand-in for com.alibaba.wireless.aliprivacyext.AliPrivacy (outside SDK; only what the app calls).
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

public class AliPrivacy {
    private static Application sApplication;

    /** Keeps the application; the privacy-permission helpers of the SDK have no other state. */
    public static void init(Application application) {
        sApplication = application;
    }
}
