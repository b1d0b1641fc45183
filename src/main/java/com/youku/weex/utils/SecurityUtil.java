/*
 * Wraps two security SDK calls: fetching a device token from the security guard component and
 * opening the no-captcha verification screen. getWToken returns the token or null. startVerifyUI
 * passes the screen's result to a YoukuSecurityModule.verifyCallback through the private
 * VerifyCallback adapter.
 */
package com.youku.weex.utils;

import android.content.Context;

import com.alibaba.verificationsdk.ui.IActivityCallback;
import com.alibaba.verificationsdk.ui.VerifyActivity;
import com.alibaba.verificationsdk.ui.VerifyType;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.draralor.utils.Logger;
import com.youku.weex.module.YoukuSecurityModule;

import java.util.Map;

public class SecurityUtil {

    public static final String TAG = "SecurityUtil";

    /**
     * 获取安全组件的 token，失败时返回 null
     */
    public static String getWToken(Context context) {
        String umid = null;
        try {
            context = context.getApplicationContext();
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            ISecurityBodyComponent bodyComponent = securityGuardManager.getInterface(ISecurityBodyComponent.class);
            // Any exception, including failure to get the manager or the component, is logged and
            // turns the result into null, so callers must handle null.
            umid = bodyComponent.getSecurityBodyDataEx(null, null, "", null, 4, 0);
            Logger.d(TAG, "token = " + umid);
        }catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "get token exception , " + e.getMessage());
            umid = null;
        }
        return umid;
    }


    public static void startVerifyUI(Context context, YoukuSecurityModule.verifyCallback callback) {
        // If launching the screen throws, the exception is only logged and the callback is never
        // invoked.
        try {
            VerifyActivity.startSimpleVerifyUI(context, VerifyType.NOCAPTCHA, "", "",
                    new VerifyCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "start verify exception " + e.getMessage());
        }

    }

    private static class VerifyCallback implements IActivityCallback {

        YoukuSecurityModule.verifyCallback callback;
        public VerifyCallback(YoukuSecurityModule.verifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNotifyBackPressed() {
            Logger.d(TAG, "onNotifyBackPressed");
        }

        @Override
        public void onResult(int retInt, Map<String, String> map) {
            Logger.d(TAG, "retInt = " + retInt + " map = " + map);
            // The return code is copied into the map under "retInt" so the callback sees it; when
            // the SDK passes a null map, the callback receives null.
            if (null != map) {
                map.put("retInt", String.valueOf(retInt));
            }
            // Only 1 (success) and 0 (failure) reach the callback; any other code is logged above
            // and dropped.
            switch (retInt) {
                case 1:
                    Logger.d(TAG, "verify success");
                    callback.onSucess(map);
                    break;
                case 0:
                    Logger.d(TAG, "verify fail");
                    callback.onFail(map);
                    break;
            }
        }
    }

}
