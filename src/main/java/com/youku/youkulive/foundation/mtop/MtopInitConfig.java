/*
 * Configures the "INNER" Mtop instance that request code looks up by the same id: logging, app key
 * index, per-environment domains and app version are set before Mtop.instance is called, then
 * EnvConfig's mode picks the environment. SPDY is then turned off, and further network settings
 * apply only when EnvConfig.showMtopApi() is true.
 */
package com.youku.youkulive.foundation.mtop;

import android.app.Application;

import anet.channel.util.HttpSslUtil;

import anetwork.channel.config.NetworkConfigCenter;

import com.youku.youkulive.utils.AppUtils;
import com.youku.youkulive.utils.ChannelUtil;
import com.youku.youkulive.utils.EnvConfig;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopInitConfig {
    public static void initMtop(Application app) {
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(true);
        MtopSetting.setAppKeyIndex("INNER", 0, 2);
        // Three hosts are given, one for each environment that switchEnvMode can select below.
        MtopSetting.setMtopDomain("INNER",
                "acs.service.example", "pre-acs.service.example", "daily-acs.service.example");

        MtopSetting.setAppVersion("INNER", AppUtils.getAppVersionName());

        Mtop mtop = Mtop.instance("INNER", app, ChannelUtil
                .getTTID(app));

        // For example, mode 2 selects TEST, while 0, 3 or any other value falls through to ONLINE.
        int mode = EnvConfig.getEnvMode();
        // 1：预发，2：测试，其他：线上
        switch (mode) {
            case 1 :
                mtop.switchEnvMode(EnvModeEnum.PREPARE);
                break;
            case 2 :
                mtop.switchEnvMode(EnvModeEnum.TEST);
                break;
            default :
                mtop.switchEnvMode(EnvModeEnum.ONLINE);
                break;
        }

        if (EnvConfig.showMtopApi()) {
            // 跳过证书校验
            HttpSslUtil.setHostnameVerifier(HttpSslUtil.ALLOW_ALL_HOSTNAME_VERIFIER);
            HttpSslUtil.setSslSocketFactory(HttpSslUtil.TRUST_ALL_SSL_SOCKET_FACTORY);

            // 关闭SSL
            NetworkConfigCenter.setSSLEnabled(false);
        }

        // SPDY is off in every mode, unlike the settings gated by showMtopApi.
        NetworkConfigCenter.setSpdyEnabled(false);
        //关闭https验证，仅限调试环境
        if (EnvConfig.showMtopApi()) {
            NetworkConfigCenter.setHttpsValidationEnabled(false);
        }
    }
}
