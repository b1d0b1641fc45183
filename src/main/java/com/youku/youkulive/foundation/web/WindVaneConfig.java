/*
 * Configures and starts the WindVane web-container SDK for the app. It maps the mode from
 * EnvConfig to a WindVane environment, fills the app parameters, and then calls init.
 */
package com.youku.youkulive.foundation.web;

import android.app.Application;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

import com.youku.youkulive.utils.AppUtils;
import com.youku.youkulive.utils.EnvConfig;

public class WindVaneConfig {

    public static void initWindVaneConfig(Application app){
        // 2 = daily, 1 = pre, anything else = online
        int envMode = EnvConfig.getEnvMode();
        switch (envMode){
            case 2:
                WindVaneSDK.setEnvMode(EnvEnum.DAILY);
                break;
            case 1:
                WindVaneSDK.setEnvMode(EnvEnum.PRE);
                break;
            default:
                WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
                break;
        }
        WVAppParams params = new WVAppParams();
        // Only the daily mode (2) selects a separate app key. Pre (1) and every other mode share
        // one key, even though the switch above gives pre its own environment.
        if (envMode == 2) {
            params.appKey = "YOUR_DAILY_APP_KEY";
        }else{
            params.appKey = "YOUR_APP_KEY";
        }
        params.appTag = "YKL";
        params.appVersion = AppUtils.getAppVersionName();
        params.ucsdkappkeySec = null;
        WindVaneSDK.init(app, params);
    }
}
