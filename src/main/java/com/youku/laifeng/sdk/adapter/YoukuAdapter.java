/*
 * Wraps host-app service lookups behind static getters that never pass an Exception to the caller.
 * Each call fetches IYoukuDataSource or ILogin from YoukuService, and any exception is replaced by
 * a fallback value. Callers get false for login state and "" or "0" for the strings, except that
 * getUtdid returns a null from the data source unchanged.
 */
package com.youku.laifeng.sdk.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.youku.analytics.utils.Tools;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.login.ILogin;

public class YoukuAdapter {
    public static boolean isLogin() {
        boolean isLogin;
        try {
            IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
            isLogin = dataSource.isLogined();
        } catch (Exception e) {
            e.printStackTrace();
            isLogin = false;
        }
        return isLogin;
    }

    public static String getCookie() {
        String cookie;
        try {
            IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
            cookie = dataSource.getYKTK();
            if (cookie == null) {
                cookie = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            cookie = "";
        }
        return cookie;
    }

    public static String getUserId() {
        String cookie;
        try {
            IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
            cookie = dataSource.getUserId();
            // An empty id counts as missing, so both null and "" become "0". For example, a data
            // source returning "" makes this method return "0", not "" as getCookie would.
            if (cookie == null || cookie.length() <= 0) {
                cookie = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            cookie = "0";
        }
        return cookie;
    }

    public static String getSToken() {
        String cookie;
        try {
            IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
            cookie = dataSource.getSToken();
            if (cookie == null) {
                cookie = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            cookie = "";
        }
        return cookie;
    }

    public static void login(Context context) {
        try {
            ILogin iLogin = YoukuService.getService(ILogin.class);
            iLogin.goLogin(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUtdid() {
        String cookie;
        try {
            IYoukuDataSource dataSource = YoukuService.getService(IYoukuDataSource.class);
            // Unlike getCookie and getSToken there is no null check here, and the caught exception
            // is not printed.
            cookie = dataSource.getUtdid();
        } catch (Exception e) {
            cookie = "";
        }
        return cookie;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception | Error e) {

        }
        return versionName;
    }

    /**
     * Alias of getAppVersionName with the same behaviour.
     */
    public static String getAppver(Context context) {
        return getAppVersionName(context);
    }

    public static String getGuid(Context context) {
        return Tools.getGUID(context);
    }
}
