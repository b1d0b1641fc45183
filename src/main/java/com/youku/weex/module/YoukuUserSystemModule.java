/*
 * Tells page script about the user's login state. isLogin and fetchUserInfo answer a named
 * callback through the bridge, and a receiver registered at construction fires global login and
 * logout events on the instance. User info holds userId, accessToken and nickname when logged in,
 * or only userId 0 otherwise.
 */
package com.youku.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.youku.weex.utils.UserSystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登陆相关信息
 */

public class YoukuUserSystemModule extends WXModule {

    private BroadcastReceiver mloginReceiver;

    /**
     * Registers for both the login and logout actions on the application context as soon as the
     * module is created; onActivityDestroy is the only place the registration is undone.
     */
    public YoukuUserSystemModule() {
        mloginReceiver = new LogoutBroadcastReceiver();
        IntentFilter filter = new IntentFilter(
                "com.youku.action.LOGIN");
        filter.addAction("com.youku.action.LOGOUT");
        RuntimeVariables.androidApplication.registerReceiver(mloginReceiver, filter);
    }


    //获取用户登陆信息
    public static Map<String, Object> generateUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        if (UserSystemUtils.isLogin()) {
            // userId is a long when logged in and the int 0 when not, so script sees a number
            // either way.
            paramsMap.put("userId", UserSystemUtils.getUserIdForLong());
            paramsMap.put("accessToken", UserSystemUtils.getToken());
            paramsMap.put("nickname", UserSystemUtils.getUserName());
        } else {
            paramsMap.put("userId", 0);
        }
        return paramsMap;
    }

    @JSMethod
    public void isLogin(String callback) {
        // The login flag is sent as the string "true" or "false", not as a boolean.
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, String.valueOf(UserSystemUtils.isLogin()));
    }

    @JSMethod
    public void fetchUserInfo(String callback) {
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, generateUserInfo());
    }


    //接受到登陆成功通知时，返回登陆的userId、accessToken和nickname
    public void onLoginEvent() {
        if (mWXSDKInstance != null) {
            // Login sends the same map that fetchUserInfo returns, while logout sends no data;
            // both events are skipped while mWXSDKInstance is null.
            mWXSDKInstance.fireGlobalEventCallback("PWEventLogin", generateUserInfo());
        }
    }


    public void onLogoutEvent() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback("PWEventLogout", null);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Nulling the field makes a repeated onActivityDestroy skip the call, since unregistering
        // a receiver that is no longer registered makes the Context throw.
        if (mloginReceiver != null) {
            RuntimeVariables.androidApplication.unregisterReceiver(mloginReceiver);
            mloginReceiver = null;
        }
    }


    /**
     * An inner class so that it can call back into this module instance; any action other than
     * login or logout is ignored.
     */
    private final class LogoutBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("com.youku.action.LOGIN".equals(action))//登录成功
                {
                    YoukuUserSystemModule.this.onLoginEvent();
                } else if ("com.youku.action.LOGOUT".equals(action))//退出登陆
                {
                    YoukuUserSystemModule.this.onLogoutEvent();
                }
            }
        }
    }
}
