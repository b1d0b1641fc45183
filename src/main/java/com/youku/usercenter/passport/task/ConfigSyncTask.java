/*
 * Fetches the login configuration from the passport service and applies it when it arrives. The
 * mtopSwitch flag, true when absent, is applied and persisted whenever it differs from the current
 * config. The rest of the config is handled only when its MD5 differs from the stored one. A
 * failed fetch is ignored.
 */
package com.youku.usercenter.passport.task;

import android.content.Context;
import android.text.TextUtils;

import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.ConfigResult;
import com.youku.usercenter.passport.util.CryptoUtil;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;

import org.json.JSONObject;

/**
 * 获取登录配置并应用
 */
public class ConfigSyncTask implements Runnable {

    private Context appContext;

    public ConfigSyncTask(Context aContext) {
        appContext = aContext;
    }

    @Override
    public void run() {
        // The result arrives later through Callback, not on return from run.
        PassportManager.getInstance().getService().fetchLoginConfig(new Callback());
    }

    private class Callback implements ICallback<ConfigResult> {
        @Override
        public void onSuccess(ConfigResult aResult) {
            applyConfig(aResult);
        }

        @Override
        public void onFailure(ConfigResult aResult) {
            ignoreFailure(aResult);
        }

        public void applyConfig(ConfigResult aResult) {
            try {
                LoginRecordManager prefs = LoginRecordManager.getInstance(appContext);
                String configStoredMd5 = prefs.getConfigMd5();
                // Invalid JSON throws here and is logged by the catch, so nothing is applied.
                JSONObject config = new JSONObject(aResult.mConfigData);
                boolean mtopServer = config.optBoolean("mtopSwitch", true);
                //应用配置信息
                PassportConfig pConfig = PassportManager.getInstance().getConfig();
                // The switch is checked on every fetch, even when the MD5 matches, and is saved to
                // prefs so the value is remembered.
                if (pConfig.getMtopServer() != mtopServer) {
                    pConfig.setUseMtopServer(mtopServer);
                    prefs.setUseMtopServer(mtopServer);
                }
                String configMd5 = CryptoUtil.md5(aResult.mConfigData, true);
                // The MD5 is saved only after handleConfig returns. If it throws, the old hash
                // stays and the next fetch handles the config again.
                if (!TextUtils.equals(configStoredMd5, configMd5)) {
                    MiscUtil.handleConfig(config);
                    prefs.setConfigMd5(configMd5);
                }
            } catch (Exception e) {
                PassportLogger.logException(e);
            }
        }

        /**
         * A failed fetch changes nothing, so the previous config stays in effect.
         */
        public void ignoreFailure(ConfigResult aResult) {

        }
    }


}
