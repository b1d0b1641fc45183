/*
 * Gives Weex pages the login state and a way to start login, reading all user data from the
 * IYoukuDataSource service. getUser hands its map straight back as the method's return value, and
 * uiThread = false lets it run off the main thread.
 */
package com.youku.weex.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.analytics.AnalyticsAgent;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.login.ILogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 */
public class YoukuLoginModule extends WXModule {

    private static String TAG = "YoukuLoginModule";

    String pageName;
    String spm;
    String trackInfo;

    @JSMethod(uiThread = false)
    public void login() {
        Logger.d(TAG, "youku page module, login --- ");
        // Login is started with the instance context, and nothing is reported back to JS.
        YoukuService.getService(ILogin.class).goLogin(mWXSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public Map<String, Object> getUser() {
        Map<String, Object> userInfo = getUserMap();
        Logger.d(TAG, "youku page module, getUser, map = " + userInfo.toString());
        return userInfo;
    }

    private void reportPV() {
        if (!TextUtils.isEmpty(pageName)) {
            Context ctx = mWXSDKInstance.getContext();
            if (ctx instanceof Activity) {
                Logger.d(TAG, "#reportPV# ctx is Activity  上报PV");
                Logger.d(TAG, "#reportPV# pageName: " + pageName + " spm: " + spm);
                AnalyticsAgent.startSessionForUt((Activity) ctx, pageName, spm, null);
            } else {
                Logger.d(TAG, "#reportPV# ctx is not Activity  跳过上报PV");
            }
        }
    }



    private Map<String, Object> getUserMap() {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // Each field is fetched from the service separately. An exception part way through
            // keeps the fields already put, and is only logged.
            if (YoukuService.getService(IYoukuDataSource.class).isLogined()) {
                map.put("isLogined", true);
                map.put("userId", YoukuService.getService(IYoukuDataSource.class).getUserId());
                map.put("userNumberId", YoukuService.getService(IYoukuDataSource.class).getUserNumberId());
                map.put("isVip", YoukuService.getService(IYoukuDataSource.class).isVIP());
                map.put("userName", YoukuService.getService(IYoukuDataSource.class).getUserName());
                map.put("userIcon", YoukuService.getService(IYoukuDataSource.class).getUserIcon());
                map.put("ytid", YoukuService.getService(IYoukuDataSource.class).getYtid());
            } else {
                map.put("isLogined", false);
            }
            // guid is added whether or not the user is logged in, so a logged-out user gives
            // {isLogined: false, guid: ...}. An exception before this line leaves guid out.
            map.put("guid", YoukuService.getService(IYoukuDataSource.class).getGUID());
        } catch (Exception e) {
            Logger.d(TAG, "get json e = " + e.getMessage());
        }
        return map;
    }
}
