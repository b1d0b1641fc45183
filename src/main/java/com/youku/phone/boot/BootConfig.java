/*
 * Enum singleton that holds startup tuning switches as strings, read once from the
 * SharedPreferences file "BootConfig" when the instance is first touched. Typed getters parse the
 * cached strings on each call and fall back to defaults. registerOrangeListener copies each
 * OrangeConfig update for the same namespace into that file, but never into the cached fields. A
 * remote change therefore reaches the getters only after the enum is initialized again, which
 * normally means the next process start.
 */
package com.youku.phone.boot;

import android.content.Context;
import android.content.SharedPreferences;

import com.draralor.utils.Logger;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.youku.core.context.YoukuContext;

import java.util.Map;

public enum BootConfig {
    instance;

    private static final String TAG = "BootConfig";
    private static final String ORANGE_NAME_SPACE = "BootConfig";
    /**
     * Each key is used both in the OrangeConfig namespace map and in the SharedPreferences file,
     * so a remote value and its stored copy share one name.
     */
    private static final String ORANGE_KEY_APPSTART_DELAY = "appstartDelay",
            ORANGE_KEY_SIMPLE_CORE_NUM = "simpleCoreNum",
            ORANGE_KEY_NAV_SOURCE = "navSource",
            ORANGE_KEY_UC_MULTI_PROCESS = "ucMultiProcess",
            ORANGE_KEY_PRELOAD_SHARED_SO = "preLoadSharedSo",
            ORANGE_KEY_IDLE_START_DELAY = "idleStartDelay",
            ORANGE_KEY_IDLE_START_TIMEOUT = "idleStartTimeout";
    /**
     * Boolean switches are stored as "1"/"0" strings; any other value, such as "true", reads as
     * off.
     */
    private static final String TRUE = "1", FALSE = "0";
    /**
     * Raw strings cached once by the constructor; nothing in this enum assigns them again.
     */
    private String appstartDelay, simpleCoreNum, navSource, ucMultiProcess,
            preLoadSharedSo, idleStartDelay, idleStartTimeout;

    BootConfig() {
        // Runs once, when BootConfig.instance is first accessed, so the application context must
        // already be available then. The defaults below apply when a key was never written or was
        // removed by a null update.
        final SharedPreferences sharedPreferences = YoukuContext.getApplicationContext().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
        appstartDelay = sharedPreferences.getString(ORANGE_KEY_APPSTART_DELAY, "1000");
        simpleCoreNum = sharedPreferences.getString(ORANGE_KEY_SIMPLE_CORE_NUM, TRUE);
        navSource = sharedPreferences.getString(ORANGE_KEY_NAV_SOURCE, FALSE);
        ucMultiProcess = sharedPreferences.getString(ORANGE_KEY_UC_MULTI_PROCESS, TRUE);
        preLoadSharedSo = sharedPreferences.getString(ORANGE_KEY_PRELOAD_SHARED_SO, TRUE); // true
        idleStartDelay = sharedPreferences.getString(ORANGE_KEY_IDLE_START_DELAY, "0");
        idleStartTimeout = sharedPreferences.getString(ORANGE_KEY_IDLE_START_TIMEOUT, "10000");
        if (Logger.DEBUG) {
            Logger.d(TAG, "********* 初始化完毕 *********");
            Logger.d(TAG, ORANGE_KEY_APPSTART_DELAY + ": " + appstartDelay);
            Logger.d(TAG, ORANGE_KEY_SIMPLE_CORE_NUM + ": " + simpleCoreNum);
            Logger.d(TAG, ORANGE_KEY_NAV_SOURCE + ": " + navSource);
            Logger.d(TAG, ORANGE_KEY_UC_MULTI_PROCESS + ": " + ucMultiProcess);
            Logger.d(TAG, ORANGE_KEY_PRELOAD_SHARED_SO + ": " + preLoadSharedSo);
            Logger.d(TAG, ORANGE_KEY_IDLE_START_DELAY + ": " + idleStartDelay);
            Logger.d(TAG, ORANGE_KEY_IDLE_START_TIMEOUT + ": " + idleStartTimeout);
        }
    }

    public void registerOrangeListener(final Context context) {
        OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean isFromLocal) {
                // Only the fixed namespace is read here; the namespace and isFromLocal arguments
                // are not checked.
                Map<String, String> result = OrangeConfig.getInstance().getConfigs(ORANGE_NAME_SPACE);
                String appDelay = result.get(ORANGE_KEY_APPSTART_DELAY);
                String simpleCoreNum = result.get(ORANGE_KEY_SIMPLE_CORE_NUM);
                String navSource = result.get(ORANGE_KEY_NAV_SOURCE);
                String ucMultiProcess = result.get(ORANGE_KEY_UC_MULTI_PROCESS);
                String preLoadSharedSo = result.get(ORANGE_KEY_PRELOAD_SHARED_SO);
                String idleStartDelay = result.get(ORANGE_KEY_IDLE_START_DELAY);
                String idleStartTimeout = result.get(ORANGE_KEY_IDLE_START_TIMEOUT);
                SharedPreferences sharedPreferences = context.getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A key missing from the remote map gives null here, and putString with null
                // removes the key, so the next start falls back to the constructor default, e.g.
                // appstartDelay back to "1000".
                editor.putString(ORANGE_KEY_APPSTART_DELAY, appDelay);
                editor.putString(ORANGE_KEY_SIMPLE_CORE_NUM, simpleCoreNum);
                editor.putString(ORANGE_KEY_NAV_SOURCE, navSource);
                editor.putString(ORANGE_KEY_UC_MULTI_PROCESS, ucMultiProcess);
                editor.putString(ORANGE_KEY_PRELOAD_SHARED_SO, preLoadSharedSo);
                editor.putString(ORANGE_KEY_IDLE_START_DELAY, idleStartDelay);
                editor.putString(ORANGE_KEY_IDLE_START_TIMEOUT, idleStartTimeout);
                // apply writes asynchronously; either way the running process keeps its old cached
                // fields.
                editor.apply();
                if (Logger.DEBUG) {
                    Logger.d(TAG, "********* Orange更新 *********");
                    Logger.d(TAG, "appDelay: " + appDelay);
                    Logger.d(TAG, ORANGE_KEY_SIMPLE_CORE_NUM + ": " + simpleCoreNum);
                    Logger.d(TAG, ORANGE_KEY_NAV_SOURCE + ": " + navSource);
                    Logger.d(TAG, ORANGE_KEY_UC_MULTI_PROCESS + ": " + ucMultiProcess);
                    Logger.d(TAG, ORANGE_KEY_PRELOAD_SHARED_SO + ": " + preLoadSharedSo);
                    Logger.d(TAG, ORANGE_KEY_IDLE_START_DELAY + ": " + idleStartDelay);
                    Logger.d(TAG, ORANGE_KEY_IDLE_START_TIMEOUT + ": " + idleStartTimeout);
                }
            }
        });
    }

    public boolean preLoadSharedSo() {
        // Only exactly "1" enables this; "0", "" or any other text disables it.
        return TRUE.equals(preLoadSharedSo);
    }

    /**
     * Parses the cached string on every call; a non-numeric value like "two" throws inside the
     * try, prints the stack trace and yields 1.
     */
    public int simpleCoreNum() {
        int coreNum = 1;
        try {
            coreNum = Integer.parseInt(simpleCoreNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coreNum;
    }

    /**
     * Same fallback pattern: "1500" gives 1500, while "1.5s" gives 1000.
     */
    public int appstartDelay() {
        int appstartDelay = 1000;
        try {
            appstartDelay = Integer.parseInt(this.appstartDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appstartDelay;
    }

    public boolean navSource() {
        return TRUE.equals(navSource);
    }

    public boolean ucMultiProcess() {
        return TRUE.equals(ucMultiProcess);
    }
    
    /**
     * An empty or malformed stored value falls back to 0.
     */
    public long idleStartDelay() {
        long idleStartDelay = 0L;
        try {
            idleStartDelay = Long.parseLong(this.idleStartDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idleStartDelay;
    }
    
    /**
     * Falls back to 10000 when the stored value is not a valid long.
     */
    public long idleStartTimeout() {
        long idleStartTimeout = 10000L;
        try {
            idleStartTimeout = Long.parseLong(this.idleStartTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idleStartTimeout;
    }

}
