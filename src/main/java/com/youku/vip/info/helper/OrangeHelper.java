/*
 * Supplies the SDK's remote switches as an AlarmCode.Config, read from the Orange config service
 * and mirrored into PrefsHelper. getConfig retries the network value on each call until a
 * non-empty one parses, and persists it when it does. Until then it loads the cached copy once,
 * and otherwise it keeps the defaults from createConfig.
 */
package com.youku.vip.info.helper;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

public class OrangeHelper {

    private static final String TAG = "[VIP][ORANGE]";

    /**
     * True once a non-empty network config has parsed; later calls then skip the fetch.
     */
    private volatile boolean sConfigInit = false;

    /**
     * Set after the first cache read, so prefs are read at most once even while the network value
     * is still missing.
     */
    private volatile boolean sCacheConfigInit = false;

    private static class InstanceHelper {
        static final OrangeHelper sInstance = new OrangeHelper();
    }

    public static OrangeHelper getInstance() {
        return InstanceHelper.sInstance;
    }

    private OrangeHelper() {

    }

    /**
     * Starts as defaults so getConfig has a value before any load succeeds.
     */
    private AlarmCode.Config mConfig = AlarmCode.Config.createConfig();

    String getConfig(@NonNull final String namespace, @NonNull final String key, @NonNull final String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    /**
     * Synchronized so the flags and mConfig change together. A parse exception leaves mConfig
     * unchanged, and a null parse result is replaced with defaults.
     */
    @AnyThread
    @NonNull
    public synchronized AlarmCode.Config getConfig() {
        if (!sConfigInit) {
            try {
                final String config = getConfig("yk_vip_common_config", "yk_vip_info_config", "");
                Logger.e(TAG, "getConfig() called: network config = [" + config + "]");
                if(!TextUtils.isEmpty(config)){
                    mConfig = JSONObject.parseObject(config, AlarmCode.Config.class);
                    sConfigInit = true;
                    PrefsHelper.getInstance().putString("yk_vip_info_config", config);
                }else{
                    sConfigInit = false;
                }
            } catch (Exception e) {
                // ignore
                sConfigInit = false;
            } finally {
                if (mConfig == null) {
                    mConfig = AlarmCode.Config.createConfig();
                }
            }
        }
        if(!sConfigInit && !sCacheConfigInit){
            final String config = PrefsHelper.getInstance().getString("yk_vip_info_config");
            if(!TextUtils.isEmpty(config)){
                try{
                    mConfig = JSONObject.parseObject(config, AlarmCode.Config.class);
                }catch (Exception ignore){

                }
            }
            Logger.e(TAG, "getConfig() called: cache config = [" + config + "]");
            sCacheConfigInit = true;
        }

        if (mConfig == null) {
            mConfig = AlarmCode.Config.createConfig();
        }
        return mConfig;
    }

}
