// Stand-in for android.taobao.windvane.WindVaneSDK (WindVane): sets up the web container and its built-in plugins
package android.taobao.windvane;

import android.app.Application;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

public class WindVaneSDK {
    private static EnvEnum sEnv = EnvEnum.ONLINE;
    private static Application sApplication;
    private static WVAppParams sParams;

    public static void setEnvMode(EnvEnum env) {
        sEnv = env;
    }

    public static EnvEnum getEnvMode() {
        return sEnv;
    }

    public static void init(Application application, WVAppParams params) {
        sApplication = application;
        sParams = params;
        WVPluginManager.registerPlugin("WVStandardEventCenter", WVStandardEventCenter.class);
    }
}
