/*
 * Holds three image-loading switches plus a scheduler flag, all driven by a single remote
 * configuration namespace. The constructor loads the three switches from SharedPreferences and
 * then registers for updates. onConfigUpdate persists the new switch strings, sets the live fields
 * and writes the scheduler flag to a separate key-value store. The getters return the live fields,
 * so callers see either the persisted values from start-up or the latest update.
 */
package com.youku.phone.phenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.draralor.utils.Logger;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.phenix.common.UnitedLog;
import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;
import com.youku.util.Globals;

import java.util.Map;

final class InitConfigStrategy implements OrangeConfigListenerV1 {

    private final String ORANGE_NAME_SPACE = "ykPhenix_init_config";
    private static final String ORANGE_IS_AWEBP_KEY = "isAWebp"; // 是否支持动态图
    private static final String ORANGE_IS_WEBP_CONVERT_KEY = "isWebpConvert"; // 是否支持Webp转码
    private static final String ORANGE_IS_USE_ONE_SCHEDULER_KEY = "isUseOneScheduler"; // 是否使用统一调度器
    private static final String ORANGE_OPEN_TLOG = "openTLog"; // 是否打开TLog

    private static final String TAG = "ykPhenixInitConfig";

    /**
     * isAWebp and isWebpConvert start true and openTLog false when nothing is stored; see
     * initLocalDate.
     */
    private boolean isAWebp;
    private boolean isWebpConvert;
    /**
     * Set only in onConfigUpdate, so it starts false in each process; its value reaches other code
     * through the key-value store written there.
     */
    private boolean isUseOneScheduler;
    private boolean openTLog;


    InitConfigStrategy() {
        // Loading before registering gives the getters persisted values from the start, and
        // updates arriving later override them.
        initLocalDate();
        if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
            Logger.d(TAG, ">>>>>>>>>> 初始化完毕 <<<<<<<<<<<");
            Logger.d(TAG, "isAWebp: " + isAWebp);
            Logger.d(TAG, "isWebpConvert: " + isWebpConvert);
            Logger.d(TAG, "openTLog: " + openTLog);
            Logger.d(TAG, "isUseOneScheduler: " + isUseOneScheduler);
        }

        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, this);
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isFromLocal) {
        if (namespace.equals(ORANGE_NAME_SPACE)) {
            Map<String, String> result = OrangeConfig.getInstance().getConfigs(ORANGE_NAME_SPACE);

            String isAWebp = result.get(ORANGE_IS_AWEBP_KEY);
            String isWebpConvert = result.get(ORANGE_IS_WEBP_CONVERT_KEY);
            String isUseOneScheduler = result.get(ORANGE_IS_USE_ONE_SCHEDULER_KEY);
            // Unlike the other switches, this one is parsed with Boolean.valueOf, so only "true"
            // in any letter case enables it and "1" does not.
            this.isUseOneScheduler = Boolean.valueOf(isUseOneScheduler);
            // Written to a different store under its own name and key, not to the
            // SharedPreferences below, so initLocalDate never reads it back.
            HighPerfSPProviderProxy.putBoolean("OneScheduler4Phenix", "use", this.isUseOneScheduler);


            String openTLog = result.get(ORANGE_OPEN_TLOG);

            SharedPreferences sp = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Only the three "1"-style switches are persisted; the next construction reads them
            // back in initLocalDate.
            editor.putString(ORANGE_IS_AWEBP_KEY, isAWebp);
            editor.putString(ORANGE_IS_WEBP_CONVERT_KEY, isWebpConvert);
            editor.putString(ORANGE_OPEN_TLOG, openTLog);
            editor.apply();

            if (Logger.DEBUG && UnitedLog.isLoggable(Log.INFO)) {
                Logger.d(TAG, ">>>>>>>>>> 触发Orange更新事件 <<<<<<<<<<<");
                Logger.d(TAG, "isAWebp: " + isAWebp);
                Logger.d(TAG, "isWebpConvert: " + isWebpConvert);
                Logger.d(TAG, "openTLog: " + openTLog);
                Logger.d(TAG, "isUseOneScheduler: " + isUseOneScheduler);
            }

            // The live fields are set after persisting; a missing key gives null and turns that
            // switch off until another value arrives.
            this.isAWebp = "1".equals(isAWebp);
            this.isWebpConvert = "1".equals(isWebpConvert);
            this.openTLog = "1".equals(openTLog);

        }
    }

    /**
     * Defaults differ per key: "1" for the two WebP switches and "0" for TLog, so a first run
     * starts with both WebP options on and TLog off.
     */
    private void initLocalDate() {
        SharedPreferences sp = Globals.getApplication().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        String isAWebp = sp.getString(ORANGE_IS_AWEBP_KEY, "1");
        this.isAWebp = "1".equals(isAWebp);

        String isWebpConvert = sp.getString(ORANGE_IS_WEBP_CONVERT_KEY, "1");
        this.isWebpConvert = "1".equals(isWebpConvert);

        String openTLog = sp.getString(ORANGE_OPEN_TLOG, "0");
        this.openTLog = "1".equals(openTLog);
    }

    boolean isAWebp() {
        return isAWebp;
    }

    boolean isWebpConvert() {
        return isWebpConvert;
    }

    boolean openTLog() {
        return openTLog;
    }
}
