/*
 * Loads the VIP module's host-side proxies (app info, passport, accs, alarm, WA, mtop) by
 * reflection and hands them out through static accessors. init instantiates a fixed Configs class,
 * reads a JSON object mapping keys such as "app_info" to class names, and creates one instance per
 * key through tryToCreateInfo. Each accessor returns the loaded instance or, if none was loaded,
 * installs and keeps a fallback that does nothing or returns fixed values. All public methods
 * synchronize on the Provider class, so init and the lazy fallbacks cannot interleave. When
 * configs are present, init overwrites all six fields, so a fallback created earlier is replaced,
 * and replaced by null if its key is missing or fails to load.
 */
package com.youku.vip.info.provider;

import android.app.Application;
import android.support.annotation.NonNull;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.helper.Logger;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

public class Provider {
    private static final String TAG = "[VIP]" + "[PROVIDER]";
    /**
     * Each of these fields is null until init loads a class for it or its accessor installs the
     * fallback; once set, the same instance is handed to every caller.
     */
    private static Proxy.AppInfoProxy mAppInfoProxy = null;
    private static Proxy.PassportProxy mPassportProxy = null;
    private static Proxy.AccsProxy mAccsProxy = null;
    private static Proxy.AlarmProxy mAlarmProxy = null;
    private static Proxy.WAProxy mWAProxy = null;
    private static Proxy.MTopProxy mMtopProxy = null;

    public synchronized static void init(){
        // If the Configs class cannot be loaded, nothing is assigned or logged and every proxy
        // field keeps its current value.
        Proxy.IConfigs configs = tryToCreateInfo("com.youku.vip.info.provider.Configs");
        if (configs != null) {
            JSONObject configsJson = configs.getConfigs();
            if (configsJson != null) {
                // A missing key gives a null class name, which tryToCreateInfo turns into null, so
                // the matching accessor later supplies its fallback.
                mAppInfoProxy = tryToCreateInfo(configsJson.getString("app_info"));
                mPassportProxy = tryToCreateInfo(configsJson.getString("passport_info"));
                mAccsProxy = tryToCreateInfo(configsJson.getString("accs_info"));
                mAlarmProxy = tryToCreateInfo(configsJson.getString("alarm_info"));
                mWAProxy = tryToCreateInfo(configsJson.getString("wa_info"));
                mMtopProxy = tryToCreateInfo(configsJson.getString("mtop_info"));
            }
            // Logged whether or not the JSON was null, so the log shows which proxies ended up
            // loaded.
            Logger.e(TAG, "Provider configsJson:" + configsJson);
            Logger.e(TAG, "app_info:" + mAppInfoProxy);
            Logger.e(TAG, "passport_info:" + mPassportProxy);
            Logger.e(TAG, "accs_info:" + mAccsProxy);
            Logger.e(TAG, "alarm_info:" + mAlarmProxy);
            Logger.e(TAG, "wa_info:" + mWAProxy);
            Logger.e(TAG, "mtop_info:" + mMtopProxy);
        }
    }

    /**
     * Returns a new instance of the named class, or null when the name is null or loading or
     * construction throws an Exception. The class is initialized on load and needs an accessible
     * no-argument constructor. The cast to T is unchecked, so an object of the wrong type is only
     * rejected when init assigns it to a typed field.
     */
    private static <T> T  tryToCreateInfo(String className){
        if(className != null) {
            try {
                Class clazz = Class.forName(className, true, Provider.class.getClassLoader());
                if (clazz != null) {
                    return (T) clazz.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @NonNull
    public synchronized static Proxy.PassportProxy PassportProxy() {
        if (mPassportProxy == null) {
            // Fallback used when no passport class was loaded: it always reports logged out, has
            // no user id and ignores listeners.
            mPassportProxy = new Proxy.PassportProxy() {
                @Override
                public void registerListener(IPassportListener listener) {

                }

                @Override
                public boolean isLogin() {
                    return false;
                }

                @Override
                public String getUId() {
                    return null;
                }
            };
        }
        return mPassportProxy;
    }

    @NonNull
    public synchronized static Proxy.AppInfoProxy AppInfoProxy() {
        if (mAppInfoProxy == null) {
            // Fallback reports a non-debug build and takes the Application from RuntimeVariables.
            mAppInfoProxy = new Proxy.AppInfoProxy() {
                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public Application getApplication() {
                    return RuntimeVariables.androidApplication;
                }
            };
        }
        return mAppInfoProxy;
    }

    @NonNull
    public synchronized static Proxy.AccsProxy AccsProxy() {
        if (mAccsProxy == null) {
            // Fallback drops registered listeners, so this instance never calls them.
            mAccsProxy = new Proxy.AccsProxy() {

                @Override
                public void registerListener(IAccsListener listener) {

                }
            };
        }
        return mAccsProxy;
    }

    @NonNull
    public synchronized static Proxy.AlarmProxy AlarmProxy() {
        if (mAlarmProxy == null) {
            // Fallback discards alarm reports.
            mAlarmProxy = new Proxy.AlarmProxy() {
                @Override
                public void alarm(String monitorPoint, String arg, String errorMsg) {

                }
            };
        }
        return mAlarmProxy;
    }

    @NonNull
    public synchronized static Proxy.WAProxy WAProxy() {
        if (mWAProxy == null) {
            // Fallback ignores both listeners and plugins.
            mWAProxy = new Proxy.WAProxy() {

                @Override
                public void registerListener(IWAListener listener) {

                }

                @Override
                public void registerPlugin(String plugin) {

                }
            };
        }
        return mWAProxy;
    }

    @NonNull
    public synchronized static Proxy.MTopProxy MtopProxy() {
        if (mMtopProxy == null) {
            // Fallback sends no request and never calls finishListener, so callers get no callback
            // when no mtop class was configured.
            mMtopProxy = new Proxy.MTopProxy() {

                @Override
                public void asyncRequest(IMTOPDataObject request, MethodEnum method, MtopCallback.MtopFinishListener finishListener) {
                }
            };
        }
        return mMtopProxy;
    }
}
