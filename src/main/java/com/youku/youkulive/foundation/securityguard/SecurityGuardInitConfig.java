/*
 * Initialises the security guard SDK with the application context. A result of 0 is logged as
 * success, and any other code is shown to the user in a long toast that includes the code. Nothing
 * is returned, so callers cannot act on a failure.
 */
package com.youku.youkulive.foundation.securityguard;

import android.app.Application;
import android.widget.Toast;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.youku.youkulive.utils.MyLog;

@SuppressWarnings("deprecation")
public class SecurityGuardInitConfig {

    private static final String TAG = "SecurityGuardInitConfig";

    public static void initSecurityGuard(Application app) {
        @SuppressWarnings("deprecation")
        IInitializeComponent mInitializer = SecurityGuardManager.getInitializer();
        int result = mInitializer.initialize(app.getApplicationContext());
        if (result == 0) {
            MyLog.i(TAG, "无线保镖 initialize success");
        } else {
            Toast.makeText(app, "无线保镖初始化失败 ErrorCode= " + result, Toast.LENGTH_LONG).show();
        }
    }
}
