// Stand-in for android.taobao.windvane.WindVaneSDK (WindVane): the web container's environment and app parameters
package android.taobao.windvane;

import android.app.Application;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    private static EnvEnum sEnv = EnvEnum.ONLINE;
    private static Application sApplication;
    private static WVAppParams sParams;

    public static void setEnvMode(EnvEnum env) {
        sEnv = env;
    }

    /**
     * Only stores the application and params, which nothing in this stub reads; WindVane's own
     * init also sets up the web container's environment and configuration.
     */
    public static void init(Application application, WVAppParams params) {
        sApplication = application;
        sParams = params;
    }
}
