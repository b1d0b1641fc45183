/*
 * Keeps four feature switches for the Weex layer. They come from the Orange remote configuration
 * under one namespace and are mirrored into a private SharedPreferences file of the same name.
 * When the class loads, the static initializer fills the fields from that file, so the switches
 * work before any remote update arrives. registerOrangeListener must be called for later updates
 * to take effect; each update writes the file first and then the fields. The is* getters only
 * compare a field with "1", while getOrangeValue asks Orange directly on every call.
 */
package com.youku.weex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draralor.utils.Logger;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.core.context.YoukuContext;

import java.util.Map;

public class OrangeUtils {
    private static final String TAG = "YKWXOrange";

    /**
     * The switch getters treat only the exact string "1" as on; any other value, including null,
     * reads as off.
     */
    private static final String TRUE = "1";
    private static final String FALSE = "0";

    /**
     * 命名空间
     */
    public static final String ORANGE_NAMESPACE = "youku_weex";

    /**
     * weex 初始化检查
     */
    public static final String WX_INIT_CHECKER = "wx_init_checker";

    public static final String IS_HANDLE_PCACHE = "is_handle_pcache";

    /**
     * 是否使用 YKWxHttp 网络适配
     */
    public static final String IS_SET_YKWXHTTP = "is_set_ykwxhttp";

    public static final String YKX_LOTT = "ykx_lott";

    /**
     * 安全校验信息
     */
    public static final String SECURITY_CHECK = "securityCheck";


    /**
     * Holds the raw strings rather than booleans, written by the initializer and the listener and
     * read by the getters.
     */
    private static String wxInitChecker;
    private static String isHandlePCache;
    private static String isYKWxHttp;
    private static String securityCheck;

    static {
        // 初始化直接读取上一次保存的值
        SharedPreferences orangeShared = YoukuContext.getApplicationContext().getSharedPreferences(ORANGE_NAMESPACE, Context.MODE_PRIVATE);
        // These defaults apply when the file has no entry, as on first launch: three switches
        // start on and securityCheck starts off.
        wxInitChecker = orangeShared.getString(WX_INIT_CHECKER, "1");
        isHandlePCache = orangeShared.getString(IS_HANDLE_PCACHE, "1");
        isYKWxHttp = orangeShared.getString(IS_SET_YKWXHTTP, "1");
        securityCheck = orangeShared.getString(SECURITY_CHECK, "0");

        if (Logger.DEBUG) {
            Logger.d(TAG, "********* 初始化完毕 *********");
            Logger.d(TAG, "wxInitChecker: " + wxInitChecker);
            Logger.d(TAG, "isHandlePCache: " + isHandlePCache);
            Logger.d(TAG, "isYKWxHttp: " + isYKWxHttp);
            Logger.d(TAG, "securityCheck: " + securityCheck);
        }
    }

    public static void registerOrangeListener() {
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAMESPACE}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean isFromCache) {
                // 读取最新配置，保存后更新内存中的值
                Map<String, String> orangeMap = OrangeConfig.getInstance().getConfigs(ORANGE_NAMESPACE);

                // A key missing from the pushed config comes back null. putString with null
                // removes the stored entry, so the next launch falls back to the defaults. The
                // field becomes null too, so its getter returns false for the rest of this
                // session.
                String wxInitCheckerNew = orangeMap.get(WX_INIT_CHECKER);
                String isHandlePCacheNew = orangeMap.get(IS_HANDLE_PCACHE);
                String isYKWxHttpNew = orangeMap.get(IS_SET_YKWXHTTP);
                String securityCheckNew = orangeMap.get(SECURITY_CHECK);

                SharedPreferences orangeShared = YoukuContext.getApplicationContext().getSharedPreferences(ORANGE_NAMESPACE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = orangeShared.edit();
                editor.putString(WX_INIT_CHECKER, wxInitCheckerNew);
                editor.putString(IS_HANDLE_PCACHE, isHandlePCacheNew);
                editor.putString(IS_SET_YKWXHTTP, isYKWxHttpNew);
                editor.putString(SECURITY_CHECK, securityCheckNew);
                editor.apply();

                wxInitChecker = wxInitCheckerNew;
                isHandlePCache = isHandlePCacheNew;
                isYKWxHttp = isYKWxHttpNew;
                securityCheck = securityCheckNew;

                if (Logger.DEBUG) {
                    Logger.d(TAG, "********* Orange更新 *********");
                    Logger.d(TAG, "wxInitChecker: " + wxInitChecker);
                    Logger.d(TAG, "isHandlePCache: " + isHandlePCache);
                    Logger.d(TAG, "securityCheck: " + securityCheck);
                }
            }
        });
    }

    public static boolean getOrangeValue(String orangeKey, boolean defaultValue) {
        try {
            // The default is passed as "true" or "false" and the result goes through
            // Boolean.parseBoolean, so only "true" in any letter case yields true; a stored "1"
            // gives false. On any exception the caller's default is returned unchanged.
            String configValue = OrangeConfig.getInstance()
                    .getConfig(ORANGE_NAMESPACE, orangeKey, String.valueOf(defaultValue));
            defaultValue = Boolean.parseBoolean(configValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean isWxInitChecker() {
        return TRUE.equals(wxInitChecker);
    }

    public static boolean isHandlePCache() {
        return TRUE.equals(isHandlePCache);
    }

    public static boolean isYKWxHttp() {
        return TRUE.equals(isYKWxHttp);
    }

    public static boolean securityCheck() {
        return TRUE.equals(securityCheck);
    }
}
