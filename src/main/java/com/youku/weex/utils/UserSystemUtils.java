/*
 * Reads login state and account data from the IYoukuDataSource service, which is looked up once
 * when the class loads. If the lookup fails, the field stays null and each getter returns its
 * default: false, "", 0 or "".
 */
package com.youku.weex.utils;

import android.text.TextUtils;

import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;

/**
 * 和用户系统相关的方法
 */
public class UserSystemUtils {

    private static IYoukuDataSource sYoukuDataSource = null;
    static {
        try {
            sYoukuDataSource = YoukuService.getService(IYoukuDataSource.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isLogin() {
        boolean isLogin = false;
        try {
            // isLogin is the only getter that checks for null; the others rely on catching
            // Throwable to fall back to their default.
            if (sYoukuDataSource != null) {
                isLogin = sYoukuDataSource.isLogined();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    public static String getUserName() {
        String username = "";
        try {
            username = sYoukuDataSource.getUserName();
        } catch (Throwable e) {
        }
        return username;
    }

    public static long getUserIdForLong() {
        long userId = 0;
        try {
            String id = sYoukuDataSource.getUserNumberId();
            // A null id is read as 0, and a non-numeric id fails in Long.valueOf, which also
            // yields 0.
            id = id == null ? "0" : id;
            userId = Long.valueOf(id);
        } catch (Throwable e) {
        }
        return userId;
    }

    public static String getToken() {
        String token = "";
        try {
            token = TextUtils.isEmpty(sYoukuDataSource.getSToken()) ? "" : sYoukuDataSource.getSToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return token;
    }

}
